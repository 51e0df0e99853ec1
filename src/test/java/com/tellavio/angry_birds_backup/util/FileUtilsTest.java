package com.tellavio.angry_birds_backup.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

public class FileUtilsTest
{

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void copyFilesSkipsMissingSourcesAndOverwritesTargetsWhole() throws Exception
    {
        File source = folder.newFile();
        Files.writeString(source.toPath(), "new");
        File target = folder.newFile();
        Files.writeString(target.toPath(), "much longer old content");
        File skippedTarget = new File(folder.getRoot(), "skipped");

        FileUtils.copyFiles(new File[] { new File(folder.getRoot(), "missing"), source },
                new File[] { skippedTarget, target });

        assertFalse(skippedTarget.exists());
        assertEquals("new", Files.readString(target.toPath()));
    }
}
