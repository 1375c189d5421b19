package uibk.mtk.swing.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class DoubleTextFieldTest {

	static void assertRejected(DoubleTextField field, String text, String message) {
		field.setText(text);
		try {
			field.getValue();
			fail("accepted " + text);
		} catch (Exception e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void valuesAreCheckedAgainstTheBoundsAndNameTheField() throws Exception {
		DoubleTextField amplitude = new DoubleTextField(6, new Double(-1), new Double(1), null, "amplitude");
		amplitude.setText("-1/8");
		assertEquals(-0.125, amplitude.getValue(), 1e-12);
		assertRejected(amplitude, "1.5", "Entered amplitude must be less or equal than 1.0");
		assertRejected(amplitude, "-2", "Entered amplitude must be greater or equal than -1.0");
		assertRejected(amplitude, "1+", "Entered amplitude is not a real number");
		assertRejected(amplitude, "", "You have not entered a amplitude");
		DoubleTextField length = new DoubleTextField(6, null, null, Boolean.TRUE, "length");
		assertRejected(length, "-1", "Entered length must be positive");
		assertRejected(length, "0", "Entered length must be positive");
	}
}
