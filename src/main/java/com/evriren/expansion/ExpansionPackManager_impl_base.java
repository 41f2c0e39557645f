package com.evriren.expansion;

/**
 * Downloads and opens the game's expansion packs.
 */
public interface ExpansionPackManager_impl_base
{
}
