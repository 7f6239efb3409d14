package app.common;

/**
 * Root of the detector configuration chain (DetectorConfig holds the thresholds).
 */
public class BaseConfig {
}
