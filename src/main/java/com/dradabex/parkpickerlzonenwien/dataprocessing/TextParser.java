/*
 * Exposes a parse entry point that takes text and returns nothing.
 */
package com.dradabex.parkpickerlzonenwien.dataprocessing;

public class TextParser {
    public void parse(String textData) {}
}
