package spec;

/**
 * Configuration values, looked up by group and name.
 */
public interface ParameterStore {

    String getParamValue(String group, String paramName);
}
