/*
 * Tests VideoInfoReader on infor.txt files that write creates, each in a fresh theme folder. They
 * cover keyed lines, the video ratio for each create type, and the defaults when the file is
 * missing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoInfoReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Returns the folder path; the field readers take the file path, and getVideoRatio takes the
     * folder.
     */
    private String write(String text) throws Exception {
        File theme = folder.newFolder();
        FileWriter writer = new FileWriter(new File(theme, "infor.txt"));
        writer.write(text);
        writer.close();
        return theme.getPath();
    }

    @Test
    public void readsTheKeyedLinesOfInforTxt() throws Exception {
        String theme = write("type_create 2\nsize_video 320x240\nframe_video 30\ndur_video 2\n");
        String infor = theme + "/infor.txt";
        assertEquals("2", VideoInfoReader.getCreateType(infor));
        // size_video 320x240 is split at the x into width 320 and height 240.
        assertEquals("320", VideoInfoReader.getVideoWidth(infor));
        assertEquals("240", VideoInfoReader.getVideoHeight(infor));
        assertEquals("30", VideoInfoReader.getFrameCount(infor));
        assertEquals("2", VideoInfoReader.getDuration(infor));
        // A key the file lacks reads as null.
        assertNull(VideoInfoReader.getPosX(infor));
        assertEquals(320f / 240f, VideoInfoReader.getVideoRatio(AppConfig.typeTwoCode, theme), 1e-6);
        // For type three the ratio is 1 even though the file gives 320x240.
        assertEquals(1f, VideoInfoReader.getVideoRatio(AppConfig.typeThreeCode, theme), 1e-6);
    }

    @Test
    public void typeOneRatioComesFromTheLastKeyframeLine() throws Exception {
        // For type one the ratio comes from the last line's leading 480x360 token: 480 / 360 =
        // 1.333.
        String theme = write("0 100 100 25\n5 120 110\n480x360 25 0 0 0 0 15\n");
        assertEquals(480f / 360f, VideoInfoReader.getVideoRatio(AppConfig.typeOneCode, theme), 1e-6);
    }

    @Test
    public void missingInforTxtDefaultsToTypeOne() {
        String infor = folder.getRoot() + "/none/infor.txt";
        // With no file, the create type falls back to type one and the size is null.
        assertEquals(AppConfig.typeOneCode, VideoInfoReader.getCreateType(infor));
        assertNull(VideoInfoReader.getVideoSize(infor));
    }
}
