package com.evriren.game_center;

/**
 * Game center on Google Play games services.
 */
public class GameCenter_impl_google implements GameCenter_impl_base
{
}
