package com.dormelio;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.robolectric.RuntimeEnvironment;

import com.renlevia.hack1.R;

/**
 * Starts the content service stand-in once for all tests, at the address of the app's setting,
 * over a copy of its data file that each test may change.
 */
final class StandInService {
    static final Path DATA = Paths.get("target/content.tsv");

    /** Restores the shipped data, and starts the stand-in when it isn't running yet. */
    static void reset() throws Exception {
        Files.copy(Paths.get("stubs/service/content.tsv"), DATA, StandardCopyOption.REPLACE_EXISTING);
        URI address = URI.create(RuntimeEnvironment.getApplication().getString(R.string.service_url));
        if (System.getProperty("standin.started") != null)
            return;
        System.setProperty("standin.started", "true");
        Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/service/ContentService.java", DATA.toString(), String.valueOf(address.getPort()))
                .inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int tries = 0; ; tries++) {
            try (Socket socket = new Socket(address.getHost(), address.getPort())) {
                return;
            } catch (IOException ex) {
                if (tries == 300)
                    throw ex;
                Thread.sleep(100);
            }
        }
    }

    /** Changes the data: the first line that starts with the given text becomes the new line. */
    static void replace(String start, String line) throws IOException {
        String data = new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8);
        int from = data.indexOf(start);
        Files.write(DATA, (data.substring(0, from) + line + data.substring(data.indexOf('\n', from)))
                .getBytes(StandardCharsets.UTF_8));
    }

    /** Takes the data away: every call fails. */
    static void down() throws IOException {
        Files.delete(DATA);
    }
}
