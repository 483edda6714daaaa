/*
 * Subclass of BaseConfig that adds nothing, so it behaves exactly as BaseConfig.
 */
package com.telbelia.photovideomaker;

public class DefaultConfig extends BaseConfig{
}
