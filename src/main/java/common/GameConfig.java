/*
 * A plain settings holder. Every field stays zero or null until init assigns the fixed values and
 * returns the same object, so it is built as new GameConfig().init(). Each of the three letter
 * sets pairs a prefix with a letter count and a brush width. Level two reuses the classic letters
 * with its own count and width. All sound lookups derive from the classic set, and the three time
 * getters return one shared countdown. lastAdTime is the only mutable public state; the game
 * screens read it and restamp it when they show an ad.
 */
package common;

/**
 * Letter sets, brush widths, sounds and countdowns of the game. The prefixes and counts agree with
 * the letter drawables, the ".bei" assets and the sounds shipped in res/ and assets/.
 */
public class GameConfig {

    /**
     * When the last interstitial was shown, in ms; 0 until the first game screen stamps it.
     */
    public long lastAdTime;

    private String classicPrefix, numbersPrefix, exoticPrefix;
    private int classicCount, numbersCount, exoticCount, secCount;
    // brush widths, in pixels of the letter images
    private int classicIndex, numbersIndex, exoticIndex, secIndex;
    // the full version's reward countdown, in ms ("2:00")
    private long countdown;

    /**
     * Returns this so that creation and initialisation fit in one expression.
     */
    public GameConfig init() {
        classicPrefix = "abc";
        classicCount = 4;
        classicIndex = 12;
        numbersPrefix = "num";
        numbersCount = 4;
        numbersIndex = 14;
        exoticPrefix = "exo";
        exoticCount = 4;
        exoticIndex = 10;
        // level 2 uses the classic letters under the "sec" level prefix
        secCount = 4;
        secIndex = 16;
        countdown = 2 * 60 * 1000;
        return this;
    }

    public String getClassicPrefix() { return classicPrefix; }
    public int getClassicCount() { return classicCount; }
    public int getClassicIndex() { return classicIndex; }
    public String getNumbersPrefix() { return numbersPrefix; }
    public int getNumbersCount() { return numbersCount; }
    public int getNumbersIndex() { return numbersIndex; }
    public String getExoticPrefix() { return exoticPrefix; }
    public int getExoticCount() { return exoticCount; }
    public int getExoticIndex() { return exoticIndex; }
    public int getSecCount() { return secCount; }
    public int getSecIndex() { return secIndex; }

    /**
     * The prefix whose letters have sounds, guides and ".bei" images: the classic set.
     */
    public String getSoundPrefix() { return classicPrefix; }

    /**
     * Sounds are numbered from 1, so the arrays that hold their ids have one slot more.
     */
    public int getLetterSoundCount() { return classicCount + 1; }
    /**
     * Level two uses the same numbering from 1: a count of 4 gives arrays of 5.
     */
    public int getSecSoundCount() { return secCount + 1; }

    /**
     * The sound of letter 0 is sound 1, and so on; -1 for a letter that has no sound.
     */
    public int getSoundIndex(int letter) {
        // With classicCount 4, letter 0 gives 1 and letter 3 gives 4, while letter 4 or -1 gives
        // -1.
        return letter >= 0 && letter < classicCount ? letter + 1 : -1;
    }

    /**
     * All three return the same countdown, so changing it moves the start time, the timer and the
     * reward delay together.
     */
    public long getStartTime() { return countdown; }
    public long getTimerDuration() { return countdown; }
    public long getRewardDelay() { return countdown; }
}
