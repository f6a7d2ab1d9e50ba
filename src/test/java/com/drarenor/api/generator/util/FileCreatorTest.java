/*
 * Checks that FileCreator.createDir returns the same path when the folder already exists, so
 * calling it twice neither fails nor changes the result.
 */
package com.drarenor.api.generator.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileCreatorTest {

    @TempDir
    Path dir;

    @Test
    void givesTheSamePathWhenTheFolderAlreadyExists() {
        String created = FileCreator.createDir(dir.toString(), "com.demo");

        assertEquals(created, FileCreator.createDir(dir.toString(), "com.demo"));
    }
}
