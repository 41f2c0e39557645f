package com.evriren.game_center;

/**
 * Game center of the engine: achievements and leaderboards.
 */
public interface GameCenter_impl_base
{
}
