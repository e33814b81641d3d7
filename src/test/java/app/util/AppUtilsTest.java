/*
 * Checks AppUtils helpers under Robolectric, which supplies Bundle, Handler, Looper and a main
 * thread. The areas covered are precondition checks with their exact messages, lenient formatting,
 * string hashing, null-tolerant equality, collection and Bundle helpers, word splitting, stream
 * copies, reads from exoplayer extractor inputs, and main-thread checks. Each test pins concrete
 * values, so any change in message wording or hash output fails here.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.DefaultExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorInput;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
  @Test
  public void preconditionsAndLenientFormat() {
    // An element index must lie in [0, size): 5 of size 3 and -1 fail with different messages,
    // while 2 passes and is returned.
    assertEquals("index (5) must be less than size (3)",
        assertThrows(IndexOutOfBoundsException.class, () -> AppUtils.checkElementIndex(5, 3, "index")).getMessage());
    assertEquals("index (-1) must not be negative",
        assertThrows(IndexOutOfBoundsException.class, () -> AppUtils.checkElementIndex(-1, 3, "index")).getMessage());
    assertEquals(2, AppUtils.checkElementIndex(2, 3, "index"));
    // With start 2, end 5 and size 5 the check passes, because end may equal size; an end below
    // start, or beyond size, throws.
    AppUtils.checkPositionIndexes(2, 5, 5);
    assertEquals("end index (2) must not be less than start index (3)",
        assertThrows(IndexOutOfBoundsException.class, () -> AppUtils.checkPositionIndexes(3, 2, 5)).getMessage());
    assertEquals("end index (6) must not be greater than size (5)",
        assertThrows(IndexOutOfBoundsException.class, () -> AppUtils.checkPositionIndexes(0, 6, 5)).getMessage());
    // A position index, unlike an element index, may equal size: 5 of 5 is returned.
    assertEquals(5, AppUtils.checkPositionIndex(5, 5, "position"));
    // A negative size is itself rejected, with IllegalArgumentException rather than an index
    // error.
    assertThrows(IllegalArgumentException.class, () -> AppUtils.badIndexMessage(6, -1, "position"));
    // The null check builds its message by filling %s with 7.
    assertEquals("x 7 must be set",
        assertThrows(NullPointerException.class, () -> AppUtils.checkNotNull(null, "x %s must be set", 7)).getMessage());
    assertTrue(assertThrows(ParserException.class, () -> AppUtils.checkContainerInput(false, "bad")).contentIsMalformed);
    assertThrows(IllegalArgumentException.class, () -> AppUtils.checkNotEmpty(""));
    // Of the 2 elements checked, index 1 is null, and the message names that index.
    assertEquals("at index 1",
        assertThrows(NullPointerException.class, () -> AppUtils.checkElementsNotNull(new Object[] {"a", null}, 2)).getMessage());

    // Only %s is filled; leftover arguments go after the text in brackets, so 1 fills %s and 2
    // becomes " [2]".
    assertEquals("a 1 b [2]", AppUtils.lenientFormat("a %s b", 1, 2));
    // A null argument prints as "null", %d stays untouched, and both unused arguments go into the
    // bracket.
    assertEquals("null and %d [x, y]", AppUtils.lenientFormat("%s and %d", null, "x", "y"));
    Object broken = new Object() {
      @Override
      public String toString() {
        throw new IllegalStateException();
      }
    };
    // A toString that throws does not escape; its slot gets text ending with the thrown
    // exception's class name.
    assertTrue(AppUtils.lenientFormat("%s", broken).endsWith(" threw java.lang.IllegalStateException>"));
  }

  @Test
  public void hashing() {
    // Pinned outputs for empty, ASCII and non-ASCII strings; any change to the hashing alters
    // them.
    assertEquals(0, AppUtils.murmurHash32(""));
    assertEquals(613153351, AppUtils.murmurHash32("hello"));
    assertEquals(-920799036, AppUtils.murmurHash32("hello!"));
    assertEquals(-1277324294, AppUtils.murmurHash32("abc"));
    assertEquals(-1745358220, AppUtils.murmurHash32("h\u00e9llo w\u00f6rld"));
    assertEquals(-1017931171, AppUtils.smearHash(1));
    // smearedHashCode treats null as hash 0.
    assertEquals(AppUtils.smearHash(0), AppUtils.smearedHashCode(null));
  }

  @Test
  public void equalityAndCollections() {
    assertTrue(AppUtils.equalOrNull(null, null));
    // Equality is by equals, not identity: a distinct String with the same text counts as equal.
    assertTrue(AppUtils.equalOrNull("a", new String("a")));
    assertFalse(AppUtils.equalOrNull("a", null));
    assertFalse(AppUtils.equalOrNull(null, "a"));

    HashMap<String, Integer> hash = new HashMap<>();
    hash.put("a", 1);
    // Maps compare by content across map types; a String holding the same text as the map's
    // toString is not equal.
    assertTrue(AppUtils.mapsEqual(hash, new TreeMap<>(hash)));
    assertFalse(AppUtils.mapsEqual(hash, "a=1"));

    HashSet<String> set = new HashSet<>(Arrays.asList("a"));
    // addAllFrom returns true only when the set changed: "b" is new the first time, and the second
    // call adds nothing.
    assertTrue(AppUtils.addAllFrom(set, Arrays.asList("a", "b").iterator()));
    assertFalse(AppUtils.addAllFrom(set, Arrays.asList("b").iterator()));
    Iterator<String> iterator = set.iterator();
    // Clearing goes through the iterator, which removes the elements from the backing set.
    AppUtils.clearIterator(iterator);
    assertTrue(set.isEmpty());

    Bundle one = new Bundle();
    one.putIntArray("cells", new int[] {1, 2});
    one.putString("name", "x");
    Bundle nested = new Bundle();
    nested.putStringArray("words", new String[] {"a", null});
    one.putBundle("nested", nested);
    // two starts as a copy of one and then gets a fresh but equal int array, so equality must
    // compare array contents, not references, including nested bundles and arrays that hold null.
    Bundle two = new Bundle(one);
    two.putIntArray("cells", new int[] {1, 2});
    assertTrue(AppUtils.bundlesEqual(one, two));
    assertTrue(AppUtils.bundlesEqual(null, null));
    assertFalse(AppUtils.bundlesEqual(one, null));
    // A changed element, a shorter array and a nested bundle with different words each make the
    // bundles unequal.
    two.putIntArray("cells", new int[] {1, 3});
    assertFalse(AppUtils.bundlesEqual(one, two));
    two.putIntArray("cells", new int[] {1});
    assertFalse(AppUtils.bundlesEqual(one, two));
    two.putIntArray("cells", new int[] {1, 2});
    Bundle otherNested = new Bundle();
    otherNested.putStringArray("words", new String[] {"a", "b"});
    two.putBundle("nested", otherNested);
    assertFalse(AppUtils.bundlesEqual(one, two));
  }

  @Test
  public void splitWords() {
    // With true, an apostrophe stays inside a word, accented letters count as letters, each of the
    // two CJK characters becomes its own word, digits join letters, and punctuation splits.
    assertArrayEquals(new String[] {"It's", "na\u00efve", "\u6f22", "\u5b57", "x2"},
        AppUtils.splitWords("It's na\u00efve\u6f22\u5b57, x2!", true));
    // With false, the apostrophe splits "It's" in two; empty input gives an empty array, and null
    // gives null.
    assertArrayEquals(new String[] {"It", "s"}, AppUtils.splitWords("It's", false));
    assertArrayEquals(new String[0], AppUtils.splitWords("", true));
    assertNull(AppUtils.splitWords(null, true));
  }

  /** An extractor input over the given bytes. */
  static ExtractorInput input(byte[] data) {
    // Reads come from the byte stream, starting at position 0 with the length left unknown.
    return new DefaultExtractorInput(new ByteArrayInputStream(data)::read, 0, C.LENGTH_UNSET);
  }

  @Test
  public void streams() throws Exception {
    byte[] data = {1, 2, 3, 4, 5, 6, 7};
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // All 7 bytes are copied in order, and the count is returned.
    assertEquals(7, AppUtils.copyStream(new ByteArrayInputStream(data), out, true, 3));
    assertArrayEquals(data, out.toByteArray());

    byte[] target = new byte[10];
    // Eight bytes are asked for at offset 2 but only 7 exist: the call returns 7, and the last
    // byte lands at target[2 + 6] = target[8].
    assertEquals(7, AppUtils.readFullyOrEof(input(data), target, 2, 8));
    assertEquals(7, target[8]);
    assertTrue(AppUtils.readFully(input(data), target, 7, false));
    ExtractorInput ended = input(data);
    // The first read drains all 7 bytes, so the next read, with true, reports false instead of
    // throwing.
    AppUtils.readFullyOrEof(ended, target, 0, 7);
    assertFalse(AppUtils.readFully(ended, target, 1, true));
    // Asking for 8 of 7 bytes gives false when the flag is true, and EOFException when it is
    // false.
    assertFalse(AppUtils.readFully(input(data), target, 8, true));
    assertThrows(EOFException.class, () -> AppUtils.readFully(input(data), target, 8, false));
  }

  @Test
  public void mainThreadChecks() throws Exception {
    // The test body runs on the main thread, so the on-main check passes and the off-main check
    // throws with the given text as its message.
    AppUtils.ensureOnMainThread("main");
    assertEquals("off main",
        assertThrows(IllegalStateException.class, () -> AppUtils.ensureNotOnMainThread("off main")).getMessage());
    AppUtils.checkHandlerThread(new Handler(Looper.getMainLooper()));

    HandlerThread worker = new HandlerThread("worker");
    worker.start();
    String mainName = Thread.currentThread().getName();
    // A handler whose looper runs on the worker thread fails when used from the main thread; the
    // message names both the worker thread and the calling thread.
    assertEquals("Must be called on worker thread, but got " + mainName + ".",
        assertThrows(IllegalStateException.class, () -> AppUtils.checkHandlerThread(new Handler(worker.getLooper()))).getMessage());
    ArrayList<Throwable> thrown = new ArrayList<>();
    // On a plain thread the checks swap roles. The error is caught into the list, because an
    // exception on that thread would not fail the test, and join makes the list complete before it
    // is checked.
    Thread other = new Thread(() -> {
      AppUtils.ensureNotOnMainThread("main");
      try {
        AppUtils.ensureOnMainThread("on main");
      } catch (IllegalStateException e) {
        thrown.add(e);
      }
    });
    other.start();
    other.join();
    worker.quit();
    assertEquals(1, thrown.size());
  }
}
