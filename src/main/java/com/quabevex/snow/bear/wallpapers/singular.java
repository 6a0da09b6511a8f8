package com.quabevex.snow.bear.wallpapers;

public class singular {

    long minOrganized;
    long adTarget;
    long maxReadings;
    long minAmount;
    long divisor;
    long extraValue;
    String published;
    String indrasena;
  

    public singular(String info) {
        String[] values = info.split(",");
        if (values.length > 7) {
            if (isNumeric(values[0].replace(" ", ""))
                    && isNumeric(values[1].replace(" ", ""))
                    && isNumeric(values[2].replace(" ", ""))
                    && isNumeric(values[3].replace(" ", ""))
                    && isNumeric(values[4].replace(" ", ""))
                    && isNumeric(values[5].replace(" ", ""))) {
                minOrganized = Long.parseLong(values[0].replace(" ", ""));
                adTarget = Long.parseLong(values[1].replace(" ", ""));
                maxReadings = Long.parseLong(values[2].replace(" ", ""));
                minAmount = Long.parseLong(values[3].replace(" ", ""));
                divisor = Long.parseLong(values[4].replace(" ", ""));
                if (divisor < 1) {
                    divisor = 1;
                }
                extraValue = Long.parseLong(values[5].replace(" ", ""));
                published = values[6].replace(" ", "").toLowerCase();
                indrasena = values[7].replace(" ", "");
            } else {
                minOrganized = adTarget = maxReadings =
                        extraValue = minAmount = divisor = 0;
                published = indrasena = "";
                
            }
        } else {
            minOrganized = adTarget = maxReadings =
                    extraValue = minAmount = divisor = 0;
            published = indrasena = "";
           
        }
    }

    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }
}
