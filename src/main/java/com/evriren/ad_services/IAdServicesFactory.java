package com.evriren.ad_services;

/**
 * Creates the game's ad services.
 */
public interface IAdServicesFactory
{
}
