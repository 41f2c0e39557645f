package com.evriren.billing;

/**
 * In-app purchases of the engine.
 */
public interface PurchaseCenter_impl_base
{
}
