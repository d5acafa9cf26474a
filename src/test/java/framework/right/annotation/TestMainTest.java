/*
 * Captures System.out while running framework.right.annotation.Test.main and expects exactly
 * "FUNCTION", trimmed, to be printed.
 */
package framework.right.annotation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** J19: annotation/Test 的 main 打印资源类型 */
class TestMainTest {

	@Test
	void mainPrintsTheFunctionResourceType() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			// The fully qualified name is needed because the imported JUnit @Test annotation takes
			// the simple name Test.
			framework.right.annotation.Test.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("FUNCTION", printed.toString().trim());
	}
}
