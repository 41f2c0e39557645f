package com.evriren.analytics.impl;

import com.evriren.analytics.IAnalytics;

/**
 * Analytics that records nothing.
 */
public class Analytics_empty implements IAnalytics
{
}
