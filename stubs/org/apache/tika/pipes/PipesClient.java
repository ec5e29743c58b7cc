// Stand-in for a document-processing pipe client: fetches a file and returns its text.
package org.apache.tika.pipes;

import pipes.PipeInput;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class PipesClient {

    /**
     * Ignores the client and returns the fetch key's file read as UTF-8, unlike Tika's pipes,
     * which parse in a forked process.
     */
    public static Object a(PipesClient client, PipeInput input) throws IOException {
        return new String(Files.readAllBytes(Paths.get(input.fetchKey)), StandardCharsets.UTF_8);
    }
}
