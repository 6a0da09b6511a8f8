/*
 * Parses one comma-separated ad setting string from the config into six limits and two names, with
 * all-zero values for any string it cannot use.
 */
package com.quabevex.snow.bear.wallpapers;

public class singular {

    long maxShows;
    long countdownMs;
    long maxClicks;
    long skipFirst;
    long every;
    long randomGate;
    String network;
    String placement;
  

    public singular(String info) {
        // At least eight fields are needed; fields after the eighth are ignored. E.g.
        // "3,5000,2,1,0,50,Net,p1" gives maxShows 3, countdownMs 5000, maxClicks 2, skipFirst 1,
        // every 1 (raised from 0), randomGate 50, network "net" and placement "p1".
        String[] values = info.split(",");
        if (values.length > 7) {
            // Spaces are removed before each check, so " 3" is accepted, but a single non-numeric
            // field among the first six resets everything.
            if (isNumeric(values[0].replace(" ", ""))
                    && isNumeric(values[1].replace(" ", ""))
                    && isNumeric(values[2].replace(" ", ""))
                    && isNumeric(values[3].replace(" ", ""))
                    && isNumeric(values[4].replace(" ", ""))
                    && isNumeric(values[5].replace(" ", ""))) {
                maxShows = Long.parseLong(values[0].replace(" ", ""));
                countdownMs = Long.parseLong(values[1].replace(" ", ""));
                maxClicks = Long.parseLong(values[2].replace(" ", ""));
                skipFirst = Long.parseLong(values[3].replace(" ", ""));
                every = Long.parseLong(values[4].replace(" ", ""));
                // Keeps the interval at 1 or more.
                if (every < 1) {
                    every = 1;
                }
                randomGate = Long.parseLong(values[5].replace(" ", ""));
                // Lowercased only here; placement keeps its case.
                network = values[6].replace(" ", "").toLowerCase();
                placement = values[7].replace(" ", "");
            } else {
                maxShows = countdownMs = maxClicks =
                        randomGate = skipFirst = every = 0;
                network = placement = "";
                
            }
        } else {
            maxShows = countdownMs = maxClicks =
                    randomGate = skipFirst = every = 0;
            network = placement = "";
           
        }
    }

    /**
     * True only when the text fits in a long: an optional sign and digits, so "" and "2.5" fail.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }
}
