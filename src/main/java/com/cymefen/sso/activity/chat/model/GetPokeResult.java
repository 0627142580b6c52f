/*
 * Holds a poke status code; isReceivePokeMessage is true only when that code equals 1, otherwise
 * false.
 */
package com.cymefen.sso.activity.chat.model;

public class GetPokeResult {
    private int pokeStatus;

    public int getPokeStatus() {
        return pokeStatus;
    }

    public void setPokeStatus(int pokeStatus) {
        this.pokeStatus = pokeStatus;
    }

    public boolean isReceivePokeMessage(){
        return pokeStatus == 1;
    }
}
