package ds.text;

import jaba.limitcylce.LimitCycleLocator;

/**
 * This class creates a String with a report about the search of a periodic orbit.
 *
 */


public class LCOutputReport {

	/**
	 * Builds an HTML fragment: the result, the number of Newton iterations, the residual, the
	 * last point and period, and on failure the reason. The fragment always ends with "<br>".
	 */
	public static String getHTMLReport(LimitCycleLocator.LCReport report) {
		String output = "<b>periodic orbit:</b>";

		if (report.converged == true) {
			output += " <font color=green>converged</font>";
		}
		else {
			output += " <font color=red>not converged</font>";
		}
		output += "<br>number of iterations: " + report.iterations;
		output += "<br>residual: " + report.residual;
		if (report.point != null) {
			output += "<br>point: " + ODEOutputReport.print(report.point);
		}
		output += "<br>period: " + report.period;
		if (report.reason != null) {
			output += "<br><font color=red>" + report.reason + "</font>";
		}
		output += "<br>";
		return output;
	}

}
