package com.evriren.analytics;

/**
 * Analytics of the engine.
 */
public interface IAnalytics
{
}
