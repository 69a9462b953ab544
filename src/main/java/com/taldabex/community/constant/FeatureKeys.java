package com.taldabex.community.constant;

/**
 * Names the per-project feature switches: AppPreferences keeps them under this class's simple
 * name joined with the project id.
 */
public class FeatureKeys {
}
