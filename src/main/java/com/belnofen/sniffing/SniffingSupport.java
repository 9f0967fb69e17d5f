package com.belnofen.sniffing;

/**
 * desc   : 嗅探支持
 */
public class SniffingSupport implements SniffingConstants {

}
