/*
 * Builds an HTML fragment that summarizes an ODE solver run. getHTMLReport reads the forward and
 * backward fields of an ODESolver.ODEReport, writing each section only if that direction was
 * integrated, and uses print to format the final state vector.
 */
package ds.text;

import jaba.math.ODESolver;

/**
 * This class creates a String with a report about the computation.
 *
 */


public class ODEOutputReport {
		
	/**
	 * Joins the entries as "(a,b,c)" with commas only between entries; an empty array gives ""
	 * rather than "()". For example, {1.0,2.5} gives "(1.0,2.5)".
	 */
	static String print(double[] entries){
		if (entries.length == 0)
			return "";
		String text = "(";
		for (int i = 0; i < entries.length; i++) {
			text += String.valueOf(entries[i]);
			if (i != entries.length -1)
				text += ",";
		}
		text += ")";
		return text;
	}
	
	public static String getHTMLReport(ODESolver.ODEReport report) {
		String output = "";

		if (report.integratedforward == true) {
			output += "<b>forward integration:</b>";
			if (report.successforward == true) {
				output += " <font color=green>successful</font>";
				output += "<br>value at " + report.timeforward + "=" + print(report.valueforward);
			}
			output += "<br>number of  steps: " + report.stepsforward;
			// Accepted steps are all steps minus the repeated ones; for example, 10 steps with 3
			// repeated shows 7.
			output += "<br>number of accepted steps: " + (report.stepsforward - report.stepsrepeatedforward);
			output += "<br>number of repeated steps: " + report.stepsrepeatedforward;
			
			// Step sizes are shown only when at least one step was accepted.
			if (report.stepsforward != report.stepsrepeatedforward) {
				output += "<br>min. stepsize: " + report.minstepsizeforward;
				output += "<br>max. stepsize: " + report.maxstepsizeforward;
			}
			
			// The failure flags are checked independently, so each true flag adds its own red line
			// at timeforward.
			if (report.toomanystepsforward == true) {
				output += "<br>at t=" + report.timeforward+"<font color=red> max. number of steps reached</font>";
			}
			if (report.toosmallstepforward == true) {
				output += "<br>at t=" + report.timeforward+"<font color=red> stepsize to small</font>";
			}
			if (report.singularityforward == true) {
				output += "<br>at t=" + report.timeforward+"<font color=red> singularity or overflow</font>";
			}
		}
		
		if (report.integratedbackward == true) {
			// The leading break separates this from the forward section; if only backward ran, the
			// output starts with a break.
			output += "<br><b>backward integration:</b>";

			if (report.successbackward == true) {
				output += " <font color=green>successful</font>";
				output += "<br>value at "+ report.timebackward + "=" + print(report.valuebackward);
			} 
			output += "<br>number of  steps:" +report.stepsbackward;
			output += "<br>number of accepted steps: " + (report.stepsbackward - report.stepsrepeatedbackward);
			output += "<br>number of repeated steps:" +report.stepsrepeatedbackward;
			
			if (report.stepsbackward != report.stepsrepeatedbackward) {
				output += "<br>min. stepsize: " + report.minstepsizebackward;
				output += "<br>max. stepsize: " + report.maxstepsizebackward;
			}
			
			if (report.toomanystepsbackward == true) {
				output += "<br>at t=" + report.timebackward+"<font color=red> max. number of steps reached</font>";
			}
			if (report.toosmallstepbackward == true) {
				output += "<br>at t=" + report.timebackward+"<font color=red> stepsize to small</font>";
			}
			if (report.singularitybackward == true) {
				output += "<br>at t=" + report.timebackward+"<font color=red>singularity or overflow</font>";
			}
		}
		// With neither direction integrated, the result is just "<br>".
		output += "<br>";
		return output;
	}		
    
}
