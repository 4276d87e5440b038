package spec;

/**
 * A security warning about the device, known by its id (SW01 and so on).
 */
public interface Warning {

    String getID();
}
