/*
 * Checks the Morse table's codes: elements S and L joined by ':' and ended by '^'. It covers
 * prosign tags, kana and lower-case letters, and checks that upper case has no entry.
 */
package test3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

public class CodeTableTest {

  @Test
  public void prosignKanaAndLowerCaseLettersHaveWellFormedCodes() {
    Map<String, String> table = new CodeTable().table;
    for (String tag : new String[] {"<hh>", "<ar>", "<bt>", "<as>", "<va>", "<cl>", "<ホレ>",
        "<レレ>", "<ウウ>", "<ラタ>"}) {
      // Prosign codes must be single elements joined by single colons, with no gaps inside.
      assertTrue(tag, table.get(tag).matches("[SL](:[SL])*\\^"));
    }
    assertEquals("S:S:S:S:S:S:S:S^", table.get("<hh>"));
    assertEquals("S:L:S:L:S^", table.get("<ar>"));
    assertEquals("S:L^", table.get("イ"));
    // A kana code may hold a run of colons, which is why the final loop checks only the character
    // set.
    assertEquals("S:L:S:S:::S:S^", table.get("ガ"));
    assertEquals("L:L:S:L^", table.get("q"));
    assertNull(table.get("Q"));
    for (Map.Entry<String, String> e : table.entrySet()) {
      assertTrue(e.getKey(), e.getValue().matches("[SL:^]+"));
    }
  }
}
