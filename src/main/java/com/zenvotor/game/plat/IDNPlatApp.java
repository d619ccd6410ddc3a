/*
 * Receiver for the pay, statistics and ad services that the platform layer injects into the game.
 */
package com.zenvotor.game.plat;

public interface IDNPlatApp {
    public void setPayService(IDNPayService payService);
    
    public void setStatisticService(IDNStatisticService statisticService);
    
    public void setAdService(IDNAdService adService);
}
