/*
 * Models an instantaneous release as a puff seen at ground level, whose concentration falls off as
 * a Gaussian in source height and crosswind distance, with spreads set by a stability class from 1
 * to 6 and by downwind distance. setProperties must run first to load the inputs. CalcContiLeak
 * then finds how far downwind the concentration stays above the threshold. It also steps time from
 * 1 to DiffuseTime, recording a row of non-overlapping circles where the drifting puff exceeds the
 * threshold. Results stay in fields that the getters read.
 */
package com.ay.leaks;

import java.util.Properties;

public class InstantLeak {
	/**
	 * Classes 1 to 6 select the spread coefficients; any other value makes both spreads 0.
	 */
	private int AtmosphereStability = 0;
	private double AverageSpeed = 0;
	private int DiffuseTime = 0;
	private double GasSpayAngle = 0;
	private double InitialVolume = 0;
	private double LandRoughness = 0;
	private double LeakFountainHeight = 0;
	private double LeakTime = 0;
	private int MatterProperty = 0;
	private double PoisonConcentration = 0;
	private double[] BRadius = null;
	private int BurnCount = 0;
	private double BurnDistance = 0;
	private double[] BXCoordinate = null;
	/**
	 * Number of valid entries at the front of PXCoordinate and PRadius, reset to 0 at the start of
	 * each CalcContiLeak run.
	 */
	private int PoisonCount = 0;
	/**
	 * Stays 0 when the near-edge search runs out at 10000 m.
	 */
	private double PoisonDistance = 0;
	/**
	 * Fixed capacity of 100 circles. Entries past PoisonCount may hold values from an earlier run,
	 * because the array is never cleared.
	 */
	private double[] PRadius = new double[100];
	private double[] PXCoordinate = new double[100];
	private double SomeTimeBurnDistance = 0;
	private double SomeTimeBurnRadius = 0;
	private double SomeTimePoisonDistance = 0;
	private double SomeTimePoisonRadius = 0;

	private double Proliferation_type;
	private double LeakModel;
	private String leaked_Material;
	private double Material_Quality;
	private double Gas_Volume;
	private double GapArea;
	private double GapShape;
	private double DepositePressure;
	private double LiquidLeakedCoefficient;
	private double GapHeight;
	private double LeakedTime;
	private double DeathConcentration;
	private double BurnTopLevel;
	private double AtmopherePressure;
	private double MediumTemperature;
	private double EnviromentTemperature;
	private double LiquidDensity;
	private double LiquidGasification;
	private double GasDensity;
	private double PressSpecificHeat;
	private double PressBoilingPoint;
	private double VolumeSpecificHeat;
	private double MolecularWeight;
	private double GasAbsolutelyExponent;
	private double CriticalTemperature;
	private double PersonalDensity;
	private double PropertyDensity;

	/**
	 * A missing or empty key throws NoEnoughParameter naming it; a non-numeric value fails to
	 * parse with an unchecked exception.
	 */
	public void setProperties(Properties pro) throws NoEnoughParameter {
		// Keys are read in this order, so a NoEnoughParameter for a later key leaves the earlier
		// fields already overwritten.
		LeakModel=Double.parseDouble(getParameter(pro, "LeakModel"));
		MatterProperty=Integer.parseInt(getParameter(pro, "MatterProperty"));
		leaked_Material=getParameter(pro, "leaked_Material");
		DiffuseTime=Integer.parseInt(getParameter(pro, "DiffuseTime"));
		Material_Quality=Double.parseDouble(getParameter(pro, "Material_Quality"));
		Gas_Volume=Double.parseDouble(getParameter(pro, "Gas_Volume"));
		GapArea=Double.parseDouble(getParameter(pro, "GapArea"));

		GapShape=Double.parseDouble(getParameter(pro, "GapShape"));
		DepositePressure=Double.parseDouble(getParameter(pro, "DepositePressure"));
		GasSpayAngle=Double.parseDouble(getParameter(pro, "GasSpayAngle"));
		GapHeight=Double.parseDouble(getParameter(pro, "GapHeight"));
		LeakedTime=Double.parseDouble(getParameter(pro, "LeakedTime"));

		LeakFountainHeight=Double.parseDouble(getParameter(pro, "LeakFountainHeight"));
		PoisonConcentration=Double.parseDouble(getParameter(pro, "PoisonConcentration"));
		DeathConcentration=Double.parseDouble(getParameter(pro, "DeathConcentration"));
		AtmosphereStability=Integer.parseInt(getParameter(pro, "AtmosphereStability"));
		AverageSpeed=Double.parseDouble(getParameter(pro, "AverageSpeed"));
		LandRoughness=Double.parseDouble(getParameter(pro, "LandRoughness"));

		AtmopherePressure=Double.parseDouble(getParameter(pro, "AtmopherePressure"));
		MediumTemperature=Double.parseDouble(getParameter(pro, "MediumTemperature"));
		EnviromentTemperature=Double.parseDouble(getParameter(pro, "EnviromentTemperature"));
		LiquidDensity=Double.parseDouble(getParameter(pro, "LiquidDensity"));
		GasDensity=Double.parseDouble(getParameter(pro, "GasDensity"));
		PressSpecificHeat=Double.parseDouble(getParameter(pro, "PressSpecificHeat"));
		VolumeSpecificHeat=Double.parseDouble(getParameter(pro, "VolumeSpecificHeat"));
		MolecularWeight=Double.parseDouble(getParameter(pro, "MolecularWeight"));
		GasAbsolutelyExponent=Double.parseDouble(getParameter(pro, "GasAbsolutelyExponent"));

	}

	/**
	 * An empty string is treated the same as an absent key.
	 */
	private String getParameter(Properties pro, String name) throws NoEnoughParameter {
		String value = pro.getProperty(name);
		if (value == null || value.isEmpty()) throw new NoEnoughParameter(name);
		return value;
	}

	public void CalcContiLeak(){
		System.out.println("==========================启动瞬时 泄漏计算==========================");
		double PoisonDistance_short = this.Calc_Instantaneous_PoisonDistance_Short(LeakFountainHeight, AtmosphereStability, Material_Quality, PoisonConcentration);
		PoisonCount = 0;
		PoisonDistance = 0;
		// A value of 10000 means the near search never reached the threshold, so the far-edge
		// search is skipped.
		if (PoisonDistance_short < 10000)
			PoisonDistance = this.Calc_Instantaneous_PoisonDistance_Long(LeakFountainHeight, AtmosphereStability, Material_Quality, PoisonConcentration, PoisonDistance_short);
		double PoisonRadius = 0;
		double prevRadius = 0;
		
		// The puff centre moves at AverageSpeed, so at step t it sits at t * AverageSpeed metres
		// downwind.
		for(int time = 1; time <= this.DiffuseTime; time++)
		{
			PoisonRadius = CalculateRadius(time, AverageSpeed, AtmosphereStability, LeakFountainHeight, PoisonConcentration, Material_Quality);
			// A zero radius means the centreline is below the threshold at that distance, and that
			// step records nothing.
			if (PoisonRadius > 0.000000001)	  
			{
				if(this.PoisonCount == 0)
				{
					PXCoordinate[PoisonCount] = time * AverageSpeed;
					PRadius[PoisonCount] = PoisonRadius;
					prevRadius = PoisonRadius;

					this.PoisonCount += 1;
				} 
				else
				{
					// A new circle is kept only if it clears the previous one edge to edge. For
					// example, with the previous centre at 50 and radius 10 and a new radius of 8,
					// minX is 68; at speed 2 the step with time 34 (x = 68) is the first accepted.
					double minX = PXCoordinate[PoisonCount - 1] + prevRadius + PoisonRadius;
					double x = time * AverageSpeed;
					if (minX <= x){
						PXCoordinate[PoisonCount] = x;
						PRadius[PoisonCount] = PoisonRadius;
						prevRadius = PoisonRadius;
						
						this.PoisonCount += 1;
					}
				}
			}
		}

	}

	/**
	 * Returns the crosswind half-width at which the puff concentration at distance time *
	 * AverageSpeed drops to the threshold, or 0 when the centreline never reaches it.
	 */
	public double CalculateRadius(int time, double AverageSpeed, int AtmosphereStability, 
			double LeakFountainHeight, double PoisonConcentration, double Material_Quality){
		double PoisonRadius = 0;

		double x = time * AverageSpeed;
		double qy = Calc_AtmosphereStability_QY(AtmosphereStability, x);
		double qz = Calc_AtmosphereStability_QZ(AtmosphereStability, x);

		double temp1 = LeakFountainHeight / qz;
		// Multiplies by exp(+H²/2σz²), undoing the height attenuation in the concentration
		// formula. Together with the division by 2 * Material_Quality, this makes result the ratio
		// of threshold to centreline concentration.
		temp1 = exp(0.5 * temp1 * temp1);

		double temp2 = pow(6.28, 1.5) * qy * qy * qz * PoisonConcentration;

		double result = (temp1 * temp2) / (2 * Material_Quality);

		// A ratio below 1 means the centreline exceeds the threshold. Solving exp(-r²/2σy²) =
		// ratio gives r. For example, σy = 10 and ratio = e^-2 give r = sqrt(400) = 20. Ratios at
		// or under 1e-9, including the 0 from a class outside 1 to 6, give no radius.
		if (result > 0.000000001 && result < 1){
			double temp3 = -2 * qy * qy * log(result);
			PoisonRadius = SQRT(temp3);
		} 
		else 
		{
			PoisonRadius = 0;
		}
		return PoisonRadius;	  
	}

	/**
	 * Steps x by 1 from 1 and returns the first whole step whose centreline concentration is at or
	 * above the threshold. The search stops at 10000 m, which is returned when the threshold is
	 * not reached before it.
	 */
	public double Calc_Instantaneous_PoisonDistance_Short(double LeakFountainHeight, int AtmosphereStability, double Material_Quality, double PoisonConcentration){
		double x = 1;
		// If the threshold is already met at 1 m, the method returns 1.
		double Concentration = Cal_InstantaneousConcentration(AtmosphereStability, LeakFountainHeight, Material_Quality, x);

		while(Concentration < PoisonConcentration && x < 10000){
			x = x + 1;
			Concentration = Cal_InstantaneousConcentration(AtmosphereStability, LeakFountainHeight, Material_Quality, x);
		}

		return x;
	}

	/**
	 * Starts at the near edge and steps outward by 1 m while the concentration stays above the
	 * threshold, returning the first distance where it is at or below it. There is no upper cap;
	 * CalcContiLeak calls this only when the near edge is under 10000.
	 */
	public double Calc_Instantaneous_PoisonDistance_Long(double LeakFountainHeight, int AtmosphereStability, double Material_Quality, 
			double PoisonConcentration, double PoisonDistance_short){
		double x = PoisonDistance_short;
		double Concentration = Cal_InstantaneousConcentration(AtmosphereStability, LeakFountainHeight, Material_Quality, x);

		while(Concentration > PoisonConcentration)
		{
			x = x + 1;
			Concentration = Cal_InstantaneousConcentration(AtmosphereStability, LeakFountainHeight, Material_Quality, x);
		}

		return x;
	}

	/**
	 * Computes the ground-level centreline concentration as 2·exp(-H²/2σz²)·Q / (6.28^1.5·σy²·σz),
	 * with both spreads taken at distance x.
	 */
	public double Cal_InstantaneousConcentration(double AtmosphereStability, double LeakFountainHeight, double Material_Quality, double x){
		double y = 0;
		double qy = Calc_AtmosphereStability_QY(AtmosphereStability, x);
		double qz = Calc_AtmosphereStability_QZ(AtmosphereStability, x);

		double ls = LeakFountainHeight / qz;

		// This is the ground-reflection term for a receptor at ground level. y is 0, so ls2 is
		// always 1 and the value is the centreline concentration.
		double ls1 = 2 * exp(-0.5 * (ls * ls));
		ls = y / qy;
		
		double ls2 = exp((-0.5) * (ls * ls));
		// The mass term divided by the puff volume set by the crosswind and vertical spreads.
		double ls3 = Material_Quality / (pow(6.28,1.5) * qy * qy * qz);
		
		double Concentration = ls1 * ls2 * ls3;
		
		return Concentration;
	}

	/**
	 * Returns the crosswind spread as a class coefficient times x, damped by (1 + 0.0001x)^-0.5.
	 * For example, class 4 at x = 1000 gives 0.08 · 1000 · 1.1^-0.5 ≈ 76.3.
	 */
	public double Calc_AtmosphereStability_QY(double AtmosphereStability, double x)
	{
		
		// The same damping applies to every class; only the leading coefficient changes.
		double temp2 = pow(1 + 0.0001 * x, -0.5);
		
		double qy = 0;

		if(AtmosphereStability == 1)
		{
		  qy = 0.22 * x * temp2;
		}
		else if (AtmosphereStability == 2)
		{
		  qy = 0.16 * x * temp2;
		}
		else if (AtmosphereStability == 3)
		{
		  qy = 0.11 * x * temp2;
		}
		else if (AtmosphereStability == 4)
		{
		  qy = 0.08 * x * temp2;
		}
		else if (AtmosphereStability == 5)
		{
		  qy = 0.06 * x * temp2;
		}
		else if (AtmosphereStability == 6)
		{
		  qy = 0.04 * x * temp2;
		}
		
		return qy;
	}

	/**
	 * Returns the vertical spread. Classes 1 and 2 grow linearly, 3 and 4 are damped by an inverse
	 * square root, and 5 and 6 by an inverse first power. For example, class 4 at x = 1000 gives
	 * 60 · 2.5^-0.5 ≈ 37.9.
	 */
	public double Calc_AtmosphereStability_QZ(double AtmosphereStability, double x)
	{
		double qz = 0, temp1;

		if (AtmosphereStability == 1)
		{
		  qz = 0.2 * x;
		}
		else if (AtmosphereStability == 2)
		{
		  qz = 0.12 * x;
		}
		else if (AtmosphereStability == 3)
		{
		  temp1 = pow(1 + 0.0002 * x, -0.5);
		  qz = 0.08 * x * temp1;
		}
		else if (AtmosphereStability == 4)
		{
		  temp1 = pow(1 + 0.0015 * x, -0.5);
		  qz = 0.06 * x * temp1;
		}
		else if (AtmosphereStability == 5)
		{
		  temp1 = pow(1 + 0.0003 * x, -1);
		  qz = 0.03 * x * temp1;
		}
		else if (AtmosphereStability == 6)
		{
		  temp1 = pow(1 + 0.0003 * x, -1);
		  qz = 0.016 * x * temp1;
		}
		// Any class outside 1 to 6 leaves qz at 0.
		return qz;
	}

	private  double log(double value){
		return Math.log(value);
	}

	private  double exp(double value) {
		return Math.exp(value);
	}

	private  double pow(double base, double exponent) {
		return Math.pow(base, exponent);
	}

	private  double SQRT(double value) {
		return Math.sqrt(value);
	}

	public int getAtmosphereStability() {
		return this.AtmosphereStability;
	}

	/**
	 * A short widens to the int field, so any short value is accepted, even one outside 1 to 6.
	 */
	public void setAtmosphereStability(short atmosphereStability) {
		this.AtmosphereStability = atmosphereStability;
	}

	public double getAverageSpeed() {
		return this.AverageSpeed;
	}

	public void setAverageSpeed(double averageSpeed) {
		this.AverageSpeed = averageSpeed;
	}

	public int getDiffuseTime() {
		return this.DiffuseTime;
	}

	public void setDiffuseTime(int diffuseTime) {
		this.DiffuseTime = diffuseTime;
	}

	public double getGasSpayAngle() {
		return this.GasSpayAngle;
	}

	public void setGasSpayAngle(double gasSpayAngle) {
		this.GasSpayAngle = gasSpayAngle;
	}

	public double getInitialVolume() {
		return this.InitialVolume;
	}

	public void setInitialVolume(double initialVolume) {
		this.InitialVolume = initialVolume;
	}

	public double getLandRoughness() {
		return this.LandRoughness;
	}

	public void setLandRoughness(double landRoughness) {
		this.LandRoughness = landRoughness;
	}

	public double getLeakFountainHeight() {
		return this.LeakFountainHeight;
	}

	public void setLeakFountainHeight(double leakFountainHeight) {
		this.LeakFountainHeight = leakFountainHeight;
	}

	public double getLeakTime() {
		return this.LeakTime;
	}

	public void setLeakTime(double leakTime) {
		this.LeakTime = leakTime;
	}

	public int getMatterProperty() {
		return this.MatterProperty;
	}

	public void setMatterProperty(short matterProperty) {
		this.MatterProperty = matterProperty;
	}

	public double getPoisonConcentration() {
		return this.PoisonConcentration;
	}

	public void setPoisonConcentration(double poisonConcentration){
		this.PoisonConcentration = poisonConcentration;
	}

	public double[] getBRadius() {
		return this.BRadius;
	}

	public int getBurnCount() {
		return this.BurnCount;
	}

	public double getBurnDistance() {
		return this.BurnDistance;
	}

	public double[] getBXCoordinate() {
		return this.BXCoordinate;
	}

	/**
	 * Only the first getPoisonCount() entries of getPRadius and getPXCoordinate belong to the last
	 * run.
	 */
	public int getPoisonCount() {
		return this.PoisonCount;
	}

	public double getPoisonDistance() {
		return this.PoisonDistance;
	}

	public double[] getPRadius() {
		// Returns the field's own array, so changes by the caller alter this object's results.
		return this.PRadius;
	}

	public double[] getPXCoordinate() {
		return this.PXCoordinate;
	}

	public double getSomeTimeBurnDistance() {
		return this.SomeTimeBurnDistance;
	}

	public double getSomeTimeBurnRadius(){
		return this.SomeTimeBurnRadius;
	}

	public double getSomeTimePoisonDistance() {
		return this.SomeTimePoisonDistance;
	}

	public double getSomeTimePoisonRadius() {
		return this.SomeTimePoisonRadius;
	}
}
