package com.quabevex.snow.bear.wallpapers;

public class cyan {
    public long sarasota;
    public long critique;
    public long geeks;
    public long fauna;
    public long weddings;
    public String roofing;
    public String celebrates;
    public String vouchers;
    public String seems;
    public String buzz11;
    public String buzz12;
    public String buzz21;
    public String buzz22;
    public String buzz31;
    public String buzz32;
    public String buzz41;
    public String buzz42;
}
