package api;

/**
 * The challenge values from the ARes that the caller hands to doChallenge.
 */
public interface ChallengeParametersSource {

    /**
     * Each getter returns one ARes value the challenge needs.
     */
    String get3DSServerTransactionID();

    String getAcsTransactionID();

    String getAcsRefNumber();

    String getAcsSignedContent();
}
