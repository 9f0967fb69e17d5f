/*
 * Empty marker class whose type alone carries the event; it holds no data.
 */
package com.belnofen.video.holder;

public class GoToSearchEvent { }
