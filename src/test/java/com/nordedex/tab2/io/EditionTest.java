/*
 * Runs the edition pipeline of IntroActivity step by step against the test server: news info from
 * NewsInfoTest.checkNews, the zip download through MultDownloadAsyncManager, extraction through
 * ExtractZipFileTask, then LocalNewsTask for section.xml and NewsTaskManager for each section's
 * news file. Each helper hands its callbacks to a small recorder and idles the main looper until
 * the recorder's final field is set. One test runs the whole path on the sample edition. Others
 * point the server at altered copies: a file split into exactly eight download parts, a zip
 * without section.xml, and an edition with a missing and a broken news file. The server's data
 * directory is reset after every test.
 */
package com.nordedex.tab2.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nordedex.tab2.HkApp;
import com.nordedex.tab2.TestEnv;
import com.nordedex.tab2.core.vo.INews;
import com.nordedex.tab2.core.vo.INewsHeader;
import com.nordedex.tab2.core.vo.IPhotoData;
import com.nordedex.tab2.core.vo.ISectionData;
import com.nordedex.tab2.core.vo.ISectionHeader;
import com.nordedex.tab2.core.vo.MediaData;
import com.nordedex.tab2.core.vo.PhotoData;
import com.nordedex.tab2.core.vo.SectionHeader;
import com.nordedex.tab2.dao.DownloadDAO;
import com.nordedex.tab2.dao.DownloadData;
import com.nordedex.tab2.dao.PageDownloadData;
import com.nordedex.tab2.net.IMultDownloaderListener;
import com.nordedex.tab2.net.MultAsyncTaskDownloader;
import com.nordedex.tab2.net.MultDownloadAsyncManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The edition as IntroActivity fetches it: downloaded by MultDownloadAsyncManager, unzipped and
 * recorded by ExtractZipFileTask, today/section.xml read by LocalNewsTask (2) and every section's
 * news file by NewsTaskManager (4).
 */
@RunWith(RobolectricTestRunner.class)
public class EditionTest {

    /**
     * The server's sample edition, copied and altered by the failure tests.
     */
    static final File SAMPLE = new File("stubs/server/data/edition");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final HkApp app = (HkApp) RuntimeEnvironment.getApplication();

    /** What ExtractZipFileTask called back with. */
    static class Extracted implements IExtractZipFileTask {
        Boolean ok;
        String subDir, path;
        DownloadData previous;

        public void onExtractZipStatus(boolean extrct, String subDir, String path, String type, PageDownloadData pageDownloadData) {
        }

        public void onExtractZipStatus(boolean extrct, String subDir, String path, DownloadData downloadData) {
            this.subDir = subDir;
            this.path = path;
            previous = downloadData;
            ok = extrct;
        }
    }

    /** What NewsTaskManager told its listener. */
    static class Sections implements NewsTaskManager.OnNewsTaskManagerListener<ISectionData> {
        final List<ISectionData> loaded = new ArrayList<ISectionData>(), failed = new ArrayList<ISectionData>();
        List<ISectionData> all;

        public void setDeleteResultData(DownloadData data) {
        }

        public void onSuccess(List<ISectionData> datas) {
            all = datas;
        }

        public void onError(ISectionData data) {
            failed.add(data);
        }

        public void onSuccess(ISectionData sectionData) {
            loaded.add(sectionData);
        }
    }

    @Before
    public void startServer() {
        TestEnv.startServer();
    }

    /**
     * Tests point the server at temporary data; null puts it back on its own data for the next
     * test.
     */
    @After
    public void restoreServer() {
        TestEnv.server("setDataDir", (Object) null);
    }

    private ISectionHeader newsInfo() {
        return (ISectionHeader) NewsInfoTest.checkNews(app).header;
    }

    /** Downloads url to path under key as IntroActivity does, and waits for it to complete. */
    private MultAsyncTaskDownloader fetch(Object key, String url, String path) {
        // One-element array the listener writes into; only COMPLETED or ERROR are kept, so
        // progress states do not end the wait.
        final MultAsyncTaskDownloader.DownloadState[] end = new MultAsyncTaskDownloader.DownloadState[1];
        MultAsyncTaskDownloader downloader = MultDownloadAsyncManager.getInstance().createDownload(new IMultDownloaderListener() {
            public void OnDownload(int downloaded, Object key) {
            }

            public void OnStateChanged(MultAsyncTaskDownloader.DownloadState state, Object key) {
                if (state == MultAsyncTaskDownloader.DownloadState.COMPLETED || state == MultAsyncTaskDownloader.DownloadState.ERROR) {
                    end[0] = state;
                }
            }
        }, key, MultDownloadAsyncManager.verifyURL(url), path);
        downloader.execute();
        TestEnv.idleUntil(() -> end[0] != null, 30000);
        assertEquals(MultAsyncTaskDownloader.DownloadState.COMPLETED, end[0]);
        return downloader;
    }

    /** IntroActivity.loadNewestNewsData: the header is the key, the zip goes to a file. */
    private String download(ISectionHeader header) {
        // The file name is the header date with dots turned to underscores, then the version: date
        // a.b.c with version 1 gives a_b_c_1.zip.
        String zipPath = app.getFilesDir() + "/" + header.getDate().replace('.', '_') + "_" + header.getNewsVersion() + ".zip";
        MultAsyncTaskDownloader downloader = fetch(header, header.getDownloadUrl(), zipPath);
        // Progress must reach the file size, and the file on disk must be exactly the header's
        // download size.
        assertEquals(downloader.getFileSize(), downloader.getProgress());
        assertEquals(Long.parseLong(header.getDownloadSize()), new File(zipPath).length());
        // The downloader is removed under the same header key it was created with.
        MultDownloadAsyncManager.getInstance().removeDownload(header);
        return zipPath;
    }

    private Extracted extract(ISectionHeader header, String zipPath) {
        Extracted extracted = new Extracted();
        // Extraction goes under the app's unzip directory; the task records the edition on
        // success.
        ExtractZipFileTask task = new ExtractZipFileTask(app, header, zipPath, app.unZipFilesDir());
        task.setOnIExtractZipFileTaskListener(extracted);
        task.execute();
        TestEnv.idleUntil(() -> extracted.ok != null, 20000);
        return extracted;
    }

    /** IntroActivity.startSectionXML and its onDownloadSuccess(2), then NewsTaskManager. */
    private Sections readSections(ISectionHeader header, String editionPath) {
        // setToDayPath decides where section.xml and the section files are read from.
        app.setToDayPath(editionPath);
        NewsInfoTest.Outcome sectionXml = new NewsInfoTest.Outcome();
        // Request type 2 reads section.xml; the header set on the task is the one it fills,
        // checked as the same object below.
        LocalNewsTask task = new LocalNewsTask(app, sectionXml, 2, app.getToDaySectionXMLPath());
        task.setHeader(header);
        BrowserTaskManager.startDownload(task);
        TestEnv.idleUntil(() -> sectionXml.done, 20000);
        assertNull(sectionXml.error);
        assertSame(header, sectionXml.header);

        Sections sections = new Sections();
        // The listener is set on NewsTaskManager statically, before the sections are started.
        NewsTaskManager.setOnNewsTaskManagerListener(sections);
        NewsTaskManager.startDownloadData(app, app.getToSubPath(), header.getSections());
        TestEnv.idleUntil(() -> sections.all != null, 30000);
        return sections;
    }

    @Test
    public void theEditionIsDownloadedUnzippedRecordedAndEverySectionParsed() {
        ISectionHeader header = newsInfo();
        String zipPath = download(header);

        Extracted extracted = extract(header, zipPath);
        // The unzip folder is the date with underscores plus the edition version, here 1.
        String subDir = header.getDate().replace('.', '_') + "_1";
        assertTrue(extracted.ok);
        assertEquals(subDir, extracted.subDir);
        assertEquals(app.unZipFilesDir() + "/" + subDir + "/", extracted.path);
        // No earlier edition was stored, so none is handed back.
        assertNull(extracted.previous);
        DownloadData stored = new DownloadDAO().selectLastData(app);
        assertEquals(extracted.path, stored.mUZipPath);
        assertEquals(header.getDate(), stored.mRegDate);
        assertEquals("1", stored.mNewsVersion);
        // Once recorded, the same edition no longer counts as new.
        assertFalse(newsInfo().isNewVersion());

        Sections sections = readSections(header, extracted.path);

        assertTrue(sections.failed.isEmpty());
        assertSame(header.getSections(), sections.all);
        assertEquals(16, sections.loaded.size());
        assertEquals("1", header.getSections().get(0).getGroup());
        Set<String> layouts = new HashSet<String>();
        boolean video = false;
        for (ISectionData section : header.getSections()) {
            layouts.add(section.getLayout());
            INewsHeader news = section.getRawNewsData();
            assertEquals(section.getLayout(), news.getLayout());
            assertEquals(news.getCount(), news.getNews().size());
            for (INews item : news.getNews()) {
                // Every item must have headline data for each of the types 1, 2, 4, 8 and 16.
                for (int type : new int[] {1, 2, 4, 8, 16}) {
                    assertNotNull(item.getHeadlineData(type).getHeadlineData());
                }
                assertNotNull(item.getContentsData());
                assertNotNull(item.getViewCSSData());
                assertNotNull(item.getMediaData(1).getAction());
                for (MediaData media : item.getMediaData()) {
                    for (IPhotoData photo : media.getPhotos() == null ? new ArrayList<IPhotoData>() : media.getPhotos()) {
                        // Every photo path must exist as a file under the unzipped edition.
                        assertTrue(photo.getUrl(), new File(app.getToSubPath() + photo.getUrl()).isFile());
                        // At least one photo link must point to the test server.
                        video |= ((PhotoData) photo).mLink.startsWith("http://localhost:18080/");
                    }
                }
            }
        }
        assertTrue(video);
        // Each of the 16 sections uses a different layout.
        assertEquals(16, layouts.size());
        // Without the ticker the full-ad section sits at index 8; its type-16 media must be a web
        // ad.
        MediaData ad = header.getSections().get(8).getRawNewsData().getNews().get(0).getMediaData(16);
        assertEquals("layout_FullAd.xml", header.getSections().get(8).getLayout());
        assertEquals("web", ad.getADType());
        assertEquals("http://localhost:18080/ad/full.html", ad.getADUrl());
    }

    /** 8 connections and 262144 bytes make 8 parts of 32768: the last part ends at the last byte. */
    @Test
    public void aFileOfExactlyEightPartsDownloadsWhole() throws Exception {
        File media = tmp.newFolder("data", "media");
        // 262144 bytes over 8 connections gives parts of 32768; the last byte is nonzero, so a
        // dropped tail would not match the zeros a missing part leaves.
        byte[] bytes = new byte[262144];
        bytes[bytes.length - 1] = 7;
        Files.write(new File(media, "parts.bin").toPath(), bytes);
        // The server serves media from the parent of this folder.
        TestEnv.server("setDataDir", media.getParent());

        File out = new File(app.getFilesDir(), "parts.bin");
        fetch(out, "http://localhost:18080/media/parts.bin", out.getPath());
        assertArrayEquals(bytes, Files.readAllBytes(out.toPath()));
    }

    @Test
    public void aZipWithoutSectionXmlFailsLeavesNothingAndHandsBackTheStoredEdition() throws Exception {
        // A stored edition that extraction must hand back on failure and leave in place.
        DownloadData before = new DownloadData();
        before.mRegDate = "2000.01.01";
        before.mNewsVersion = "9";
        before.mRegMills = 1;
        before.mUZipPath = app.unZipFilesDir() + "/2000_01_01_9/";
        new DownloadDAO().insert(app, before);

        File edition = tmp.newFolder("data", "edition");
        FileUtils.copyDirectory(SAMPLE, edition);
        // Deleting section.xml and raising the version makes the server offer a zip that fails
        // extraction.
        new File(edition, "today/section.xml").delete();
        Files.write(new File(edition, "version.txt").toPath(), "2\n".getBytes(StandardCharsets.UTF_8));
        TestEnv.server("setDataDir", edition.getParent());

        ISectionHeader header = newsInfo();
        Extracted extracted = extract(header, download(header));

        // Failure gives no path, hands back the stored row, removes its own folder and leaves
        // version 9 as the last record.
        assertFalse(extracted.ok);
        assertNull(extracted.path);
        assertEquals(before.mUZipPath, extracted.previous.mUZipPath);
        assertFalse(new File(app.unZipFilesDir(), extracted.subDir).exists());
        assertEquals("9", new DownloadDAO().selectLastData(app).mNewsVersion);
    }

    @Test
    public void aMissingOrBrokenNewsFileFailsOnlyItsSection() throws Exception {
        File edition = tmp.newFolder("edition");
        // Only the today folder is copied; news_03.xml is removed and news_04.xml cut short
        // mid-tag.
        FileUtils.copyDirectory(new File(SAMPLE, "today"), new File(edition, "today"));
        new File(edition, "today/news_03.xml").delete();
        Files.write(new File(edition, "today/news_04.xml").toPath(), "<nordedex count=\"3\"><news".getBytes(StandardCharsets.UTF_8));

        // An empty header that the section.xml parse fills.
        ISectionHeader header = new SectionHeader();
        Sections sections = readSections(header, edition.getPath() + "/");

        // The two bad files fail in order, the other 14 sections load, and the section at index 2
        // keeps no news data.
        assertEquals(2, sections.failed.size());
        assertEquals("news_03.xml", sections.failed.get(0).getNews());
        assertEquals("news_04.xml", sections.failed.get(1).getNews());
        assertEquals(14, sections.loaded.size());
        assertNull(header.getSections().get(2).getRawNewsData());
    }
}
