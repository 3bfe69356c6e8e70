package com.welrivel.h5client.base;

/**
 * Hook through which the SDK hands the client the "weiduan" part of its init notice (JSON with
 * from_id and app_game_url).
 */
public interface IH5Client {

    /**
     * Receives raw JSON text. Parsing it is up to the implementer.
     */
    void startH5GameStart(String weiduanJson);
}
