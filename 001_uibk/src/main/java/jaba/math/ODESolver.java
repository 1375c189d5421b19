/*
 * Integrates a system y' = f(y) with an embedded 5(4) Runge-Kutta pair, adapting the step size to
 * keep a scaled error estimate below TOL. solve(Output) first calls init. It then steps forward
 * from start to upperBound, resets to the initial values, and steps backward to lowerBound. Each
 * step calls rkstep54, which fills the shared steps array and estError; dense54 and newStepSize
 * then read these before y and time advance. The collected states are returned in ascending time
 * order, and every failure is written to report. The interval, initial condition and function must
 * all be set before solving.
 */
package jaba.math;

import java.util.Vector;

/*
 * Integration mit dem eingebetteten Dormand-Prince-Verfahren 5(4).
 * Der Dense-Output verwendet das zugehoerige Interpolationspolynom.
 */

public class ODESolver {
	
	Function f;
	/**
	 * init replaces this object on every solve, so getReport after a run returns that run's
	 * results.
	 */
	ODEReport report = new ODEReport();
	
	public static final int INTEGRATE_BOTH = 0;
	public static final int INTEGRATE_FORWARD = 1;
	public static final int INTEGRATE_BACKWARD = 2;
	/**
	 * Only the backward loop and the forward end-time entry check this value; the forward loop
	 * itself runs whatever it holds.
	 */
	int integrationDirection = INTEGRATE_BOTH;  
	
	public ODEReport getReport(){
		return report;
	}

	/** Speichert komplette Auskunftsergebnisse der Simulation
	 */
	public class ODEReport{
		
		public int stepsforward, stepsbackward;
		
		public boolean 
		toosmallstepforward = false, toosmallstepbackward = false;
		
		public boolean 
		toomanystepsforward = false, toomanystepsbackward = false;
		
		public boolean 
		integratedforward = false, integratedbackward = false;
		
		public boolean
		singularityforward = false, singularitybackward = false;
		
		public double 
		timeforward, timebackward;
		
		public int stepsrepeatedforward, stepsrepeatedbackward;
		
		public boolean successforward = false, successbackward = false;
		
		public double maxstepsizeforward, minstepsizeforward, maxstepsizebackward, minstepsizebackward;
		
		public double[] valueforward, valuebackward; 
		
	}
	
	/**
	 * A direction that was not integrated counts as successful, so the result is false only when
	 * an integrated direction hit a too-small step, the step limit or an exception in a step.
	 */
	public boolean integrationSuccess(){
		boolean successforward, successbackward;
		
		if(report.integratedforward){
			if(report.toosmallstepforward || report.toomanystepsforward || report.singularityforward){
				successforward = false;
			}
			else{
				successforward = true;
			}
		}
		else{
			successforward = true;
		}
		
		if(report.integratedbackward){
			if(report.toosmallstepbackward || report.toomanystepsbackward || report.singularitybackward){
				successbackward = false;
			}
			else{
				successbackward = true;
			}
		}
		else{
			successbackward = true;
		}
		
		if(successforward && successbackward){
			return true;
		}
		else{
			return false;
		}
		
	}
	
	/**Wird nach jedem Integrationsschritt mit dem aktuellen Zustand
	 *aufgerufen, damit der passende Output erstellt werden kann*/
	public static abstract class Output{
		/**
		 * Called after every attempted step, accepted or rejected: on rejection state is the
		 * unchanged old y, and stepsize is always the size proposed for the next attempt.
		 */
		public abstract void out(double[] state, double err, double stepsize, boolean success );
	}
	
	/**
	 * Compared with estError, a scaled RMS norm from calcerr, not with an absolute per-component
	 * error.
	 */
	double TOL = 1e-7;
	public double getTOL(){
		return TOL;
	}

	double hstart = 0.1;
	public double getInitialStepsize(){
		return hstart;
	}
	public void setInitialStepsize(double h){
		hstart = h;
	}

	boolean stepsizecontrol = true;
	public boolean isStepSizeControlEnabled(){
		return stepsizecontrol;
	}

	boolean denseoutput = true;
	public boolean isDenseOutputEnabled(){
		return denseoutput;
	}

	int maxsteps = 2000;
	public int getMaxSteps(){
		return maxsteps;
	}
	
	/**
	 * Mit dieser Zahl wird die Anzahl Dense-Output-Schritte zwischen lowerBound
	 * und upperBound eingestellt.
	 */
	private int denseoutputsteps = 3000;
	
	public void setHMin(double h){
		hmin = Math.abs(h);
	}
	
	private boolean onlyendsolution = false;
	
	public void enableDenseOutput(boolean denseout){
		denseoutput = denseout;
	}
	
	public void enabelStepSizeControl(boolean stepsize){
		stepsizecontrol = stepsize;
	}

	public ODESolver(){
	}
	    
	public ODESolver(Function dgl){
		setDGL(dgl);
	}
	
	public void setMaxSteps(int steps){
		maxsteps = steps;
	}

	double lowerBound, upperBound;
	public void setIntegrationInvervall(Interval interval){
		lowerBound = interval.a;
		upperBound = interval.b;
	}

	
	/**
	 * hdense is overwritten by init from the interval length, so setHDense has no effect on a
	 * later solve.
	 */
	double start = 0, hmin = Settings.getMachinePrecision() * 100, hdense = 1e-3;
	int numberofsteps = 7;  // Anzahl Stufen des Runge-Kutta-Verfahrens
	int dimension = 0;

	public void setInitialCondition(double start, double[] initials){
		this.start = start;
		this.initials = initials;
	}

	public void setTOL(double tol){
	  // A zero or negative tolerance falls back to 1e-3.
	  this.TOL = (tol <= 0.0) ? 1.0E-3D : tol;
	}
	
	double[] initials, y, yerr;
	double estError;
	double[][] steps;
	double time, stepSize;
	
	public void setDGL(Function dgl){
		this.f = dgl;
		dimension = dgl.getNumberFunctions();
	}

	public Function getDGL(){
		return f;
	}
	
	public void setHDense(double h){
	  hdense = Math.abs(h);
	}
  
	double theta;
  
	/**
	 * The factor 0.9·(TOL/estError)^(1/5) is clamped to [0.2, 6] and scaled by |stepSize|. For
	 * example, TOL=1e-7 and estError=3.2e-6 give a ratio of 1/32, whose fifth root is 0.5, so the
	 * factor is 0.45. An estError of zero gives infinity, which is clamped to 6. The result is a
	 * magnitude, and callers apply the sign.
	 */
	private double newStepSize(){
		double facmax = 6, facmin = 0.2, beta = 0.9;
		int s = 5;
		double h;
	    if(stepsizecontrol) h = beta * Math.pow(TOL / estError, 1.0 / s);
	    else h = 1;
	    h = Math.min(facmax, Math.max(facmin, h));
	    h *= Math.abs(stepSize);
	    
	    return h;
	}
	
	/**
	 * Per component the scale is 0.02 + max(|a|,|b|). For example, a=b=1 and err=0.0102 give
	 * sk=1.02 and delta=0.01, so a one-dimensional result is 0.01.
	 */
	double calcerr(double[] a, double[] b, double[] err){
		double atol = 0.02, sk, sum = 0, delta;
		double rtol = 1.0;
		
	    for (int i = 0; i < dimension; ++i){
	      sk = (atol + rtol * Math.max(Math.abs(a[i]), Math.abs(b[i])));
	      delta = err[i] / sk;
	      sum += delta * delta;
	    }
	    return Math.sqrt(sum / dimension);
	}
		
	////////////////////////////////////////////////////
	public double[] solve(double finalTime, double[] startCondition) throws Exception{
		
		// Saved so the caller's dense-output setting survives this end-state-only run.
		boolean initialdenseoutput = denseoutput; 
		setInitialCondition(0, startCondition);
		start = 0;
		// A zero time returns the caller's own array without integrating.
		if(finalTime == 0)
			return startCondition;
		// These two flags are switched off for the inner call and restored afterwards, also when
		// it throws, so only the final state is kept.
		onlyendsolution = true;
		denseoutput = false;
		// One bound equals start (0), so init marks only the direction toward finalTime as
		// integrated. The other loop stops at once, because its first step is zero and therefore
		// below hmin.
		if(finalTime > 0){
			upperBound = finalTime;
			lowerBound = 0;
		}
		else{
			lowerBound = finalTime;
			upperBound = 0;
		}
		Vector endSol;
		try {
			endSol = solve(null);
		} finally {
			onlyendsolution = false;
			denseoutput = initialdenseoutput;
		}
		// In only-end mode the vector holds a single element: the last state rkstep54 produced.
		return (double[])endSol.elementAt(endSol.size()-1);
	}

	/**
	 * Alle Anfangswerte werden eingestellt
	 * 
	 * */
	private void init() throws Exception{
		if(f == null) throw new Exception("No function defined");
		dimension = f.getNumberFunctions();
		if(initials == null) throw new Exception("No initial values defined");
		// A zero derivative at the start is rejected as a steady state before any step is taken.
		if((MathUtil.norm1(derivs(0,initials)) == 0.0)){
			throw new Exception("Initial value is steady state");
		}
		// Spreads 3000 dense points over the interval; for example, [0, 3] gives hdense 0.001.
		hdense = (upperBound-lowerBound)/denseoutputsteps;
		// y shares the caller's array, but rkstep54 always returns a fresh array, so the steps
		// never write into it.
		y = initials;
		yerr = new double[dimension];
		time = start;
		steps = new double[numberofsteps][0];
		report = new ODEReport();
		// The minimums start at MAX_VALUE and the maximums at the smallest positive double, so the
		// first accepted step replaces both.
		report.minstepsizebackward = Double.MAX_VALUE;
		report.maxstepsizebackward = Double.MIN_VALUE;
		report.minstepsizeforward = Double.MAX_VALUE;
		report.maxstepsizeforward = Double.MIN_VALUE;
		// A direction counts as integrated only when start lies strictly inside the interval on
		// that side.
		if(time < upperBound) report.integratedforward = true;
		if(time > lowerBound) report.integratedbackward = true;
		
	}

	public Vector solve(Output outp) throws Exception{

		init();
		
		int odsolforward;
		double[] newy = null;
		
		// The first step is capped so it cannot pass upperBound.
		stepSize = Math.min(hstart, upperBound - time);
		boolean accepted;

		Vector fwdvalues = new Vector();
		Vector bwdvalues = new Vector();
		Vector values = new Vector();
		
		odsolforward = 0;
	    
		if(integrationDirection == INTEGRATE_BOTH || integrationDirection == INTEGRATE_FORWARD) 
										report.timeforward = upperBound;
	    while (time <= upperBound) {
	    	if(stepSize < hmin){
	    		report.toosmallstepforward = true;
	    		report.timeforward = time;
	    		break;
	    	}
	    	if(odsolforward >= maxsteps){
	    		report.toomanystepsforward = true;
	    		report.timeforward = time;
	    		break;
	    	}
	    	try{
	    		newy = rkstep54();
	    	}
	    	catch(Exception e){//funktion hat wahrscheinlich singulären punkt
	    		report.singularityforward = true;
	    		report.timeforward = time;
	    		break;
	    	}
	    	// With step-size control off, every step is accepted.
	    	if (!stepsizecontrol || (estError <= TOL)) {
	    		accepted = true;
	    		if (Math.abs(stepSize) < report.minstepsizeforward) report.minstepsizeforward = stepSize;
	    		if (Math.abs(stepSize) > report.maxstepsizeforward) report.maxstepsizeforward = stepSize;
	    		
	    		if(denseoutput){
		    		double[] dense;
	    			// Dense points lie at hdense spacing strictly inside (time, time+stepSize),
	    			// and theta is their fraction of the step. For example, time 0, step 0.0035
	    			// and hdense 0.001 give m = 0.001, 0.002, 0.003, with theta ≈ 0.286, 0.571,
	    			// 0.857.
	    			for (double m = time + hdense; m < time + stepSize; m += hdense) {
	    				theta = Math.abs((m-time)/stepSize);
	    				// dense54 interpolates from the old y and this step's stages, so it must
	    				// run before y is replaced.
	    				dense = dense54();
			    	    if ((time + stepSize) >= lowerBound) fwdvalues.add(dense);
	    			}
	    		}
	    		if(!onlyendsolution && time >= lowerBound) fwdvalues.add(newy);
	    		
	    		y = newy;
	    		time += stepSize;
	    		// The next step never reaches past upperBound; after a rejection the new size is
	    		// smaller, since the clamped factor there is below one.
	    		stepSize = Math.min(Math.abs(upperBound - time), newStepSize());
	    	}
	    	else{
	    		accepted = false;
	    		stepSize = Math.min(Math.abs(upperBound - time),newStepSize());
	    		report.stepsrepeatedforward++;
	    	}
	    	odsolforward++;
		    	if(outp != null) outp.out(y,estError,stepSize,accepted);		
	    	// Stopping within hmin of the bound, after the last step is counted and reported, avoids
	    	// a final step below hmin, which would be flagged as too small.
	    	if (accepted && Math.abs(upperBound - time) <= hmin) break;
	    }
	    
	    report.valueforward = y;
	    
	    report.stepsforward = odsolforward;
		    
	    int odsolbackward;
	    
	    // The backward run restarts from the stored initial values and start time.
	    y = initials;
	    time = start;
	    
	    odsolbackward = 0;
	    
	    // Backward steps are negative; if start equals lowerBound the step is zero, so the loop
	    // stops at once with the too-small flag set.
	    stepSize = -Math.min(hstart, time - lowerBound);  // schritte werden bis zur minimalgrenze kalkuliert
	    report.timebackward = lowerBound;
		  
	    if(integrationDirection == INTEGRATE_BOTH || integrationDirection == INTEGRATE_BACKWARD){ 
	    	while (time >= lowerBound)  {
				if(Math.abs(stepSize) < hmin){
					report.toosmallstepbackward = true;
					report.timebackward = time;
					break;
				}
	    		if(odsolbackward >= maxsteps){
	    			report.toomanystepsbackward = true;
	    			report.timebackward = time;
	    			break;
	    		}
	    	
		    	try{
		    		newy = rkstep54();
		    	}
		    	catch(Exception e){//funktion hat wahrscheinlich singulären punkt
		    		report.singularitybackward = true;
		    		report.timebackward = time;
		    		break;
		    	}
	    	if (!stepsizecontrol || (estError <= TOL)) {
	    		accepted = true;
				if(Math.abs(stepSize) < report.minstepsizebackward) report.minstepsizebackward = Math.abs(stepSize) ;
				if(Math.abs(stepSize) > report.maxstepsizebackward) report.maxstepsizebackward = Math.abs(stepSize) ;
		    	if(denseoutput){
		    		double[] dense;
    				// m walks downward from time - hdense while it stays above time + stepSize.
    				// theta is a positive fraction, and dense54 multiplies by the negative
    				// stepSize, so the points lie behind time.
    				for (double m = time - hdense; m > time + stepSize; m -= hdense){
     				theta = Math.abs((m-time)/Math.abs(stepSize));
    					dense = dense54();
    					bwdvalues.add(dense);
    				}
		    	}
		    	// Unlike the forward loop, the step endpoint is stored without a bound check.
		    	if(!onlyendsolution) bwdvalues.add(newy);
		      
		    	y = newy;
		    	time += stepSize;
		    	stepSize = -Math.min(Math.abs(lowerBound - time), newStepSize());
	    	}
	    	else{
	    		accepted = false;
	    		stepSize = -Math.min(Math.abs(lowerBound - time),  newStepSize());
	    		report.stepsrepeatedbackward++;
	    	}
	    	odsolbackward++;

			if(outp != null) outp.out(y,estError,stepSize,accepted);
	    	if (accepted && Math.abs(lowerBound - time) <= hmin) break;
	    }
	    }
	    
	    report.stepsbackward = odsolbackward;
	    
	    // Setup Report
	    
	    // checks success of integration   
	    
	    if(report.integratedforward){
		    if(report.toosmallstepforward || report.toomanystepsforward || report.singularityforward){
		    	report.successforward = false;
		    }
		    else{
		    	report.successforward = true;
		    }
		}
	    else report.successforward = true;

	    if(report.integratedbackward){
		    if(report.toosmallstepbackward || report.toomanystepsbackward || report.singularitybackward){
		    	report.successbackward = false;
		    }
		    else{
		    	report.successbackward = true;
		    }
	    }
	    else report.successbackward = true;

	    report.valuebackward = y;
		    
	    // Without step-size control the report shows hstart as both extremes, replacing the
	    // recorded values.
	    if(!stepsizecontrol){
	    	report.maxstepsizebackward = hstart;
	    	report.minstepsizebackward = hstart;
	    	report.maxstepsizeforward = hstart;
	    	report.minstepsizeforward = hstart;
	    }
	    
	    if(onlyendsolution){
	    	values.add(newy);
	    	return values;
	    }
	    //reverted y array in backward integration
	    for (int i = bwdvalues.size() - 1; i >= 0; --i) {
	    	values.add(bwdvalues.elementAt(i));
	    }
	    
	    // initial values
	    if(lowerBound <= start && start <= upperBound){
	    	values.add(initials);
	    }
	    
	    // forward integration values are not reverted in x axis
		for (int i = 0; i < fwdvalues.size(); ++i) {
	    	values.add(fwdvalues.elementAt(i));
	    }

	    return values;
	    
	}

	/**
	 * Evaluates the continuous extension y + h·Σ b_i(theta)·k_i inside the current step, with
	 * polynomial weights in theta. At theta = 0 every weight vanishes, giving y. It needs
	 * stepSize, y and steps from the latest rkstep54 call; b2 and b7 are zero.
	 */
	private double[] dense54(){
		double[] intpolator = new double[dimension];
	    double th2 = theta * theta;
	    
	    // Koeffizienten des Interpolationspolynoms
	    double b1 = theta * (1 + theta * (-2.785416666666667 + theta * (2.886111111111111 + theta * (-1.0095486111111112))));
	    double b2 = 0;
	    double b3 = 100 * th2 * (0.11363881401617251 + theta * (-0.1682659478885894 + theta * 0.06810422282120396)) / 3;
	    double b4 = -5 * th2 * ((0.675 + theta * (-1.8 + theta * 0.8645833333333334)) / 2);
	    double b5 = 18225.0 * th2 * (-0.012 + theta * (0.058666666666666666 + theta * (-0.06166666666666667))) / 848;
	    double b6 = -22 * th2 * ( -(3.0 / 10) + theta * ((29.0 / 30) + theta * (-(17.0 / 24)))) / 7;
	    double b7 = 0;
	    
	    double[] k1 = steps[0];
	    double[] k2 = steps[1];
	    double[] k3 = steps[2]; 
	    double[] k4 = steps[3];
	    double[] k5 = steps[4];
	    double[] k6 = steps[5];
	    double[] k7 = steps[6];
	    for (int i = 0; i < dimension; ++i){
	    	intpolator[i] = y[i] + stepSize * (b1 * k1[i] + b2 * k2[i] + b3 * k3[i] + b4 * k4[i] + b5 * k5[i] + b6 * k6[i] + b7 * k7[i]);
	    }
	    return intpolator;
	}
	
	/**
	 * Computes seven stages k_i = f(y + h·Σ a_ij·k_j) and the fifth-order solution from the b
	 * weights. The seventh stage is evaluated at that new point and serves only the error estimate
	 * and dense output. Any exception, including the overflow check, makes the caller flag a
	 * singularity.
	 */
	private double[] rkstep54() throws Exception {
	    
	    double[] ystage = new double[dimension];
	    double[] p = new double[dimension];
	    
	    double c1 = 0.0, c2 = 0.2, c3 = 0.3, c4 = 0.8, c5 = 8.0 / 9, c6 = 1.0, c7 = 1.0;
		double a21 = 2.0 / 10;
		double a31 = 3.0 / 40, a32 = 9.0 / 40;
		double a41 = 44.0 / 45, a42 = -3.7333333333333334, a43 = 3.5555555555555554;
		double a51 = 19372.0 / 6561, a52 = -(25360.0 / 2187), a53 = 64448.0 / 6561;
		double a54 = -(212.0 / 729);
		double a61 = 9017.0 / 3168, a62 = -(355.0 / 33), a63 = 46732.0 / 5247, a64 = 49.0 / 176, a65 = -(5103.0 / 18656);
	    // Runge Kutta Vektoren
	    
	    double b1 = 35.0 / 384, b2 = 0, b3 = 500.0 / 1113, b4 = 125.0 / 192, b5 = -(2187.0 / 6784), b6 = 11.0 / 84, bAlt1 = 5179.0 / 57600, bAlt2 = 0, bAlt3 = 7571.0 /16695, bAlt4 = 393.0 / 640, bAlt5 = -(92097.0 / 339200), bAlt6 = 187.0 / 2100, bAlt7 = 1.0 / 40;
	    // fehlermatrix
	    
	    double err1, err2, err3, err4, err5, err6, err7;
	    
	    // Each error weight is the difference between the fifth-order and the alternative weights,
	    // so yerr is the gap between the two solutions.
	    err1 = (b1 - bAlt1);
	    err2 = 0;
	    err3 = (b3 - bAlt3);
	    err4 = (b4 - bAlt4);
	    err5 = (b5 - bAlt5);
	    err6 = (b6 - bAlt6);
	    err7 = -(bAlt7);
	
	    double[] y1 = derivs(time + c1 * stepSize, y);
		for (int i = 0; i < dimension; ++i) {
			ystage[i] = y[i] + stepSize * (a21 * y1[i]);
		}
		
		double[] y2 = derivs(time + c2 * stepSize, ystage);
		for (int i = 0; i < dimension; ++i) {
			ystage[i] = y[i] + stepSize * (a31 * y1[i] + a32 * y2[i]);
		}

		double[] y3 = derivs(time + c3 * stepSize, ystage);
		for (int i = 0; i < dimension; ++i){
			ystage[i] = y[i] + stepSize * (a41 * y1[i] + a42 * y2[i] + a43 * y3[i]);
		}
		
		double[] y4 = derivs(time + c4 * stepSize, ystage);
		for (int i = 0; i < dimension; ++i){
			ystage[i] = y[i] + stepSize * (a51 * y1[i] + a52 * y2[i] + a53 * y3[i] + a54 * y4[i]);
		}
		
		double[] y5 = derivs(time + c5 * stepSize, ystage);
		for (int i = 0; i < dimension; ++i){
			ystage[i] = y[i] + stepSize * (a61 * y1[i] + a62 * y2[i] + a63 * y3[i] + a64 * y4[i] + a65 * y5[i]);
		}

	    double[] y6 = derivs(time + c6 * stepSize, ystage);

	    for (int i = 0; i < dimension; ++i){
	      // ystage becomes the proposed new state, which is also the point for the seventh stage.
	      ystage[i] = y[i] + stepSize * (b1 * y1[i] + b2 * y2[i] + b3 * y3[i] + b4 * y4[i] + b5 * y5[i] + b6 * y6[i]);
	    }
	    
	    double[] y7 = derivs(time + c7 * stepSize, ystage);

	    for (int i = 0; i < dimension; ++i){
	    	if(Double.isInfinite(ystage[i])) throw new Exception("Overflow in ode-solver");
	    	p[i]=ystage[i];
	    }
		    	    
	    // Stored for dense54, which reads all seven stages.
	    steps[0] = y1;
	    steps[1] = y2;
	    steps[2] = y3; 
	    steps[3] = y4;
	    steps[4] = y5;
	    steps[5] = y6;
	    steps[6] = y7;
	
	    // Fehlerberechnung

	    for (int i = 0; i < dimension; ++i){
	    	yerr[i] = stepSize * (err1 * y1[i] + err2 * y2[i] + err3 * y3[i] + err4 * y4[i] + err5 * y5[i] + err6 * y6[i] + err7 * y7[i]);
	    }
	    
	    // The error is scaled against both the old state y and the new state p.
	    estError = calcerr(y, p, yerr);
	    return p;
	}
	
	/**
	 * Only the state is passed to the function, so t has no effect unless a subclass overrides
	 * this method.
	 */
	protected double[] derivs(double t, double[] y) throws Exception{
	    return f.getValue(y);
	}

}
