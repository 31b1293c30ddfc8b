// Stand-in for the native SoundTouch engine (no registry serves it): hands the work on to
// Debian's `soundstretch` command, which runs the same SoundTouch processing on WAV files.
package net.surina.soundtouch;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Changes pitch (semitones), rate (%) and tempo (%) of a WAV file.
 */
public class SoundTouch {
    private int pitchSemiTones;
    private float rateChange;
    private float tempoChange;
    private String errorString = "";

    public void setPitchSemiTones(int pitchSemiTones) {
        this.pitchSemiTones = pitchSemiTones;
    }

    public void setRateChange(float rateChange) {
        this.rateChange = rateChange;
    }

    public void setTempoChange(float tempoChange) {
        this.tempoChange = tempoChange;
    }

    /**
     * @return 0 on success, -1 on failure (see getErrorString())
     */
    public int processFile(String inputFile, String outputFile) {
        try {
            Process process = new ProcessBuilder("soundstretch", inputFile, outputFile,
                    "-pitch=" + pitchSemiTones, "-rate=" + rateChange, "-tempo=" + tempoChange)
                    .redirectErrorStream(true).start();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(output);
            }
            if (process.waitFor() == 0) {
                return 0;
            }
            errorString = output.toString();
        } catch (Exception e) {
            errorString = String.valueOf(e);
        }
        return -1;
    }

    public String getErrorString() {
        return errorString;
    }
}
