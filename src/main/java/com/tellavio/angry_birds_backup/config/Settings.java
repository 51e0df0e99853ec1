package com.tellavio.angry_birds_backup.config;

/**
 * A class that contains application global constants.
 */
public final class Settings
{

    /**
     * Holds only constants and is never instantiated. bufferSize must stay above zero: a
     * zero-length read returns 0, never -1, so the copy loop would not end.
     */
    private Settings()
    {
    }

    /**
     * A list of Angry Birds Game packages to be backed up.
     */
    public static final String[] gamePackages = new String[] {
            "com.rovio.angrybirds",
            "com.rovio.angrybirdsseasons",
            "com.rovio.angrybirdsrio"
        };

    /**
     * File names of save game files to be backed up
     */
    public static final String[] saveFileNames = new String[] {
            "settings.lua", "highscores.lua"
        };

    /**
     * Size of the copy buffer in bytes
     */
    public static int bufferSize = 1024 * 8;

    /**
     * Set to true to print stack traces of copy errors.
     */
    public static boolean debugEnabled = true;
}
