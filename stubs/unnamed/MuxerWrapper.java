/*
 * Stand-in for the media pipeline behind an export: the decoders, the effects renderer, the
 * encoders and the MP4 muxer. Instead of encoded video it writes to outputPath a plain-text edit
 * list, one tab-separated line per item: source, clip start and end in microseconds, speed,
 * "audio" or "muted", and the item's start and span on the output timeline in microseconds. On
 * close it puts the output's duration and file size into the ResultBuilder.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

public final class MuxerWrapper {
    private final String outputPath;
    private final ResultBuilder resultBuilder;
    private final StringBuilder editList = new StringBuilder();
    private long durationUs;

    public MuxerWrapper(String outputPath, ComponentHolder holder, ResultBuilder resultBuilder, int mode, Object appendFormat) {
        this.outputPath = outputPath;
        this.resultBuilder = resultBuilder;
    }

    public void writeItem(String source, long startUs, long endUs, float speed, boolean audioKept, long outputStartUs,
            long spanUs) {
        editList.append(String.format(Locale.ROOT, "%s\t%d\t%d\t%s\t%s\t%d\t%d%n", source, startUs, endUs, speed,
                audioKept ? "audio" : "muted", outputStartUs, spanUs));
        durationUs = Math.max(durationUs, outputStartUs + spanUs);
    }

    public void close() throws IOException {
        File output = new File(outputPath);
        Files.write(output.toPath(), editList.toString().getBytes(StandardCharsets.UTF_8));
        resultBuilder.durationUs = durationUs;
        resultBuilder.fileSizeBytes = output.length();
    }
}
