package com.mivadex.TrenchAssault;

import com.evriren.ad_services.IAdServicesFactory;

/**
 * The game's ad services.
 */
public class AdServicesFactory implements IAdServicesFactory
{
}
