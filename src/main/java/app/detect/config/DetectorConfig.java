/*
 * Extends the base config with three fixed protected float thresholds: 0.38, 0.4 and 0.7.
 */
package app.detect.config;

import app.common.BaseConfig;

public class DetectorConfig extends BaseConfig {

    protected final float lowThreshold = 0.38F;

    protected final float midThreshold = 0.4F;

    protected final float highThreshold = 0.7F;


}
