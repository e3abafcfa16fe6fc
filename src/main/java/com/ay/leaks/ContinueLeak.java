/*
 * Estimates the hazard zones of a continuous leak. Inputs arrive as named strings, either copied
 * from an HTTP request by HttpModelService or passed straight to setProperties, and are parsed
 * into fields. CalcContiLeak must run after that. It picks one of three leak-rate formulas by
 * LeakModel. For toxic and/or flammable matter it then uses one concentration expression, with
 * spread widths chosen by atmospheric stability, to search for the downwind distances where a
 * threshold is reached and for lateral widths along them. All results stay in fields read through
 * the getters, and the two 100-slot arrays are reused between runs.
 */
package com.ay.leaks;

import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * Instances are stateful: one object holds one set of inputs and the outputs of its last run, so
 * separate concurrent calculations need separate objects.
 */
public class ContinueLeak {
	private int LeakModel;//(3)		泄漏形式 1 气体泄漏，2 液体泄漏，3 两相泄漏
	private int MatterProperty;//(2)		物质性质 1 有毒物质，2 易燃易爆，3 有毒且易燃易爆
	private double Proliferation_time;
	private double Material_Quality;
	private int AtmosphereStability;//(2)		大气稳定度
	private double AtmopherePressure; //环境压力
	private double EnviromentTemperature;
	private double GapArea;//(10)			泄漏口面积
	private double AverageSpeed;//(2)		大气环境平均风速
	private double BurnLowerLevel;//(2)	可燃物质的爆炸下限
	private double CriticalTemperature;//(2)关键温度值
	private double DepositePressure;//(3)	存储容器压力
	private double GapLiquidHeight;//(2)	泄漏口上方液高
	private int GapShape;//(3)				泄漏口形状	1 圆整泄漏口，2 三角形泄漏口，3 矩形泄漏口
	
	private double GasAbsoluteExponent;//(2)气体的等熵指数
	private double GasDensity;//(2)			气体密度
	private double LiquidDensity;   //(2)液体的密度
	
	private double GasSpayAngle;  //(2)	气体的喷散角度
	private double LandRoughness; //(2)	地面粗糙度
	private double LeakFountainHeight;//(2)泄漏喷口高度 
	private double MediumTemperature;//(2)泄漏介质温度
	private double MolecularWeight; //(2)	气体的分子量
	private double PoisonConcentration;  //(2)	介质中毒浓度
	
	private double PressSpecificHeat; //(2)  压力热容
	private double VolumeSpecificHeat; //(2)  体积热容
	/**
	 * Holds the decoded request parameters from the latest HttpModelService call; setProperties
	 * alone does not touch it.
	 */
	private  Properties paremetes;
	/**
	 * This is the exponent that setProperties fills and that CalcContiLeak passes to Calc_GAS_Q.
	 */
	private double GasAbsolutelyExponent;
	
	

	
	//结果
	private double AcrossBurnDistance;
	private double AcrossPoisonDistance;
	/**
	 * Set to 1 by both the toxic and the flammable branch when a distance is found; CalcContiLeak
	 * never sets it back to 0.
	 */
	private double BStart;
	private double BurnArea;//(2)			可燃气体扩散面积
	private double BurnDistance;//(2)		燃烧伤害距离
	private double BurnInterval;//(2)		伤害危险匹配阈
	/**
	 * Lateral half-widths of the flammable zone: slot 0 is fixed at 0 and slots 1..99 belong to
	 * evenly spaced downwind distances.
	 */
	private double[] BValue; 
	
	private double GasifySpeed; //(2)		液体泄漏后气化的速度
	
	private double LeakSpeed;//(2)			泄漏速度
	
	private double LiquefySpeed; //(2)		液体泄漏后液化速度
		
	private double PoisonArea;//(2)		中毒扩散面积
	private double PoisonDistance;//(2)	中毒影响距离
	private double PoisonInterval;//(2)	中毒影响区间
	private double PStart;
	/**
	 * Same layout as BValue, but for the toxic zone and its threshold.
	 */
	private double[] PValue;
	
	private double SoundVelocity; ////(2)	泄漏口音速
	
	/**
	 * Output distances start at 0, so the getters return 0 until CalcContiLeak finds a zone.
	 */
	public ContinueLeak() {
		GapArea = 0;//(10)			泄漏口面积
		GapLiquidHeight = 0;//(2)	泄漏口上方液高
		GapShape = 1;//(3)				泄漏口形状	1 圆整泄漏口，2 三角形泄漏口，3 矩形泄漏口
		GasAbsoluteExponent = 0;//(2)气体的等熵指数
		GasDensity = 0;//(2)			气体密度
		GasSpayAngle = 0;//(2)		气体的喷散角度
		LandRoughness = 0;//(2)		地面粗糙度
		LeakFountainHeight = 0;//(2)泄漏喷口高度
		LeakModel = 0;//(3)		泄漏形式 1 气体泄漏，2 液体泄漏，3 两相泄漏
		LiquidDensity = 0;//(2)  液体的密度
		MatterProperty = 0;//(2)		物质性质 1 有毒物质，2 易燃易爆，3 有毒且易燃易爆
		MediumTemperature = 0;//(2)泄漏介质温度
		MolecularWeight = 0;//(2)	气体的分子量
		PoisonConcentration = 0;//(2)	介质中毒浓度
		PressSpecificHeat = 0;//(2)  压力热容
		
		AcrossBurnDistance = 0;
		AcrossPoisonDistance = 0;
		BStart = 0;
		BurnArea = 0;//(2)		可燃气体扩散面积
		BurnDistance = 0;//(2)	燃烧伤害距离
		BurnInterval = 0;//(2)	伤害危险匹配阈
		// The arrays are allocated only here. Each run overwrites slots in place, and a branch
		// that finds no zone leaves the earlier contents as they were.
		BValue = new double[100];

		GasifySpeed=0;//(2)	液体泄漏后气化的速度

		LeakSpeed=0;//(2)	泄漏速度

		LiquefySpeed=0;//(2)	液体泄漏后液化速度

		PoisonArea=0;//(2)	中毒扩散面积
		PoisonDistance=0;//(2)	中毒影响距离
		PoisonInterval=0;//(2)	中毒影响区间
		PStart=0;
		PValue=new double[100];

		SoundVelocity=0;
	}

	/**
	 * Copies every request parameter into a new Properties and then parses it; all the exceptions
	 * from setProperties pass through unchanged.
	 */
	public void HttpModelService(HttpServletRequest request) throws Exception {
		//根据request 设置泄漏计算相关参数
		paremetes =  new Properties();
		Enumeration<?> e = request.getParameterNames();
		while (e.hasMoreElements()) {
			String pname = (String) e.nextElement();
			// The container's string is turned back into ISO-8859-1 bytes and decoded again as
			// GB2312. Only the first value of a repeated parameter is kept.
			String pvalue = new String(request.getParameter(pname).getBytes("iso8859-1"), "gb2312");
			paremetes.put(pname, pvalue);
		}
		this.setProperties(paremetes);
	}
	/**
	 * Reads 23 required keys in a fixed order. If a later key is missing, the fields before it are
	 * already overwritten when NoEnoughParameter is thrown. Text that does not parse, such as
	 * "2.0" for an int field, throws an unchecked NumberFormatException.
	 */
	public void setProperties(Properties pro) throws NoEnoughParameter{
		LeakModel = Integer.parseInt(getParameter(pro, "LeakModel"));
		MatterProperty = Integer.parseInt(getParameter(pro, "MatterProperty"));
		Proliferation_time=Double.parseDouble(getParameter(pro, "Proliferation_time"));
		Material_Quality=Double.parseDouble(getParameter(pro, "Material_Quality"));
		GapArea = Double.parseDouble(getParameter(pro, "GapArea"));
		GapShape = Integer.parseInt(getParameter(pro, "GapShape"));//(3)				泄漏口形状	1 圆整泄漏口，2 三角形泄漏口，3 矩形泄漏口
		DepositePressure = Double.parseDouble(getParameter(pro, "DepositePressure"));
		GasSpayAngle = Double.parseDouble(getParameter(pro, "GasSpayAngle"));
		LeakFountainHeight = Double.parseDouble(getParameter(pro, "LeakFountainHeight"));//(2)泄漏喷口高度
		PoisonConcentration = Double.parseDouble(getParameter(pro, "PoisonConcentration"));//(2)	介质中毒浓度
		BurnLowerLevel = Double.parseDouble(getParameter(pro, "BurnLowerLevel"));
		AtmosphereStability = Integer.parseInt(getParameter(pro, "AtmosphereStability"));//(2)	大气稳定度
		AverageSpeed = Double.parseDouble(getParameter(pro, "AverageSpeed"));//(2)			大气环境平均风速
		LandRoughness = Double.parseDouble(getParameter(pro, "LandRoughness"));//(2)		地面粗糙度
		AtmopherePressure= Double.parseDouble(getParameter(pro, "AtmopherePressure"));
		MediumTemperature = Double.parseDouble(getParameter(pro, "MediumTemperature"));//(2)泄漏介质温度
		EnviromentTemperature=Double.parseDouble(getParameter(pro, "EnviromentTemperature"));
		PressSpecificHeat = Double.parseDouble(getParameter(pro, "PressSpecificHeat"));//(2)压力热容		
		VolumeSpecificHeat = Double.parseDouble(getParameter(pro, "VolumeSpecificHeat"));
		MolecularWeight = Double.parseDouble(getParameter(pro, "MolecularWeight"));	//(2)	气体的分子量	
		GasAbsolutelyExponent = Double.parseDouble(getParameter(pro, "GasAbsolutelyExponent"));
		GasDensity = Double.parseDouble(getParameter(pro, "GasDensity"));//(2)						//气体密度
		LiquidDensity= Double.parseDouble(getParameter(pro, "LiquidDensity"));//(2)  液体的密度
	
	}
	/**
	 * Treats an absent key and an empty string the same, so neither can fall back to a default.
	 */
	private String getParameter(Properties pro, String name) throws NoEnoughParameter {
		String value = pro.getProperty(name);
		if (value == null || value.isEmpty()) throw new NoEnoughParameter(name);
		return value;
	}
	
	/**
	 * Fills LeakSpeed and then the toxic and flammable outputs from the fields set by
	 * setProperties; it returns nothing and prints progress to standard output.
	 */
	public void CalcContiLeak() {
		System.out.println("==========================启动连续 泄漏计算==========================" + LeakModel);
		double q = 0;
		// A LeakModel outside 1..3 leaves q at 0, which takes the branch that zeroes every
		// distance.
		if (LeakModel == 1) {
			System.out.println("==========================气体泄漏==========================");
			q = Calc_GAS_Q(GapArea, DepositePressure, AtmopherePressure, MolecularWeight,
			MediumTemperature,GasAbsolutelyExponent);  //Q为气体或液体泄漏速度
		} else if (LeakModel == 2) {
			System.out.println("==========================液体泄漏==========================");
			 q = Calc_Liquid_Q(GapArea,    DepositePressure,
					  AtmopherePressure,    LiquidDensity,
					  LeakFountainHeight ,    GapShape);
			 //液体泄漏速度按 0.1 系数折算
			 q *= 0.1;
		}else  if(LeakModel==3){
				q=Calc_Both_Q(  LiquidDensity,   GasDensity,   GapArea,      DepositePressure);
				System.out.println("==========================两相泄漏==========================");
		}
		LeakSpeed = q;
		
	 
		// Written as !(q > 0) so that a NaN rate is also rejected, for example the square root of
		// a negative pressure term.
		if (!(q > 0)) {
			BurnDistance = 0;
			BurnInterval = 0;
			PoisonDistance   = 0;
			PoisonInterval       = 0;
			 
		} else {
			//中毒区域
			if ((MatterProperty == 3) || (MatterProperty == 1)) {
				// 短距离中毒浓度的范围
				double x = 0;
				// The search starts at x = 0. There both spreads are 0, so c is NaN, the test
				// fails and the search moves on to x = 1.
				double Poison_Distance_short = Calc_Poison_Distance_Short(q,x,LeakFountainHeight,AverageSpeed,PoisonConcentration,AtmosphereStability);

				x = 1000.0;
				// The inward search starts at 1000 m and returns the first distance whose
				// centreline concentration reaches the threshold, or 0 if none does.
				double Poison_Distance_long = Calc_Poison_Distance_Long(q,x, LeakFountainHeight, AverageSpeed,PoisonConcentration, AtmosphereStability);
				// A result of exactly 1000 means the threshold is already reached at the start, so
				// the search is repeated from 10000 m. Integer steps keep the equality exact.
				if (Poison_Distance_long == 1000.0) {
					x = 10000.0;
					 Poison_Distance_long = Calc_Poison_Distance_Long(q,x,LeakFountainHeight,AverageSpeed,PoisonConcentration, AtmosphereStability);
				}

				// Still 10000 means the zone reaches past the outer limit, and all distances are
				// reported as 0. The burn values zeroed here are computed again below when
				// MatterProperty is 3.
				if (Poison_Distance_long == 10000.0) {
					BurnDistance = 0;
					BurnInterval = 0;
					PoisonDistance = 0;
					PoisonInterval = 0;
				} else {
					System.out.println("中毒浓度距离："+Poison_Distance_long+"m");
					PoisonDistance = Poison_Distance_long;
					PoisonInterval = Poison_Distance_long / 100.0d;
					// The samples run between the short and long distances. With short 20 and long
					// 520, PoisonInterval is 5.2 and the step is 5, so i = 1 samples x = 25 and i
					// = 99 samples x = 515.
					double PoisonInterval_temp = (Poison_Distance_long - Poison_Distance_short) / 100.0;
					BStart = 1;
					PStart = 1;
					PValue[0] = 0;

					for (int i = 1; i <= 99; i++) {
						double pstep = i * PoisonInterval_temp;
						pstep += Poison_Distance_short;
						double y = Calc_Poison_Distance_Y(q, pstep, LeakFountainHeight, AverageSpeed,PoisonConcentration, AtmosphereStability);
						// Each sampled width is reduced by two intervals, 10.4 in the example
						// above, and can become negative.
						y = y - (2.00 * PoisonInterval);
						PValue[i] = y;

					}

				}

			} else {
				PoisonDistance = 0;
				PoisonInterval = 0;
			}
			//可燃区域
			if ((MatterProperty == 3) || (MatterProperty == 2)) {
				// Scales the explosion limit into the units compared with c. For molecular weight
				// 16 and limit 5 this gives 80.8 / 249420 ≈ 0.000324.
				double ModifiedBurnLowerLevel = MolecularWeight * 1.01 * BurnLowerLevel / 249420.0;
				double burn_x= 0;
				double Burn_Distance_short = Calc_Burn_Distance_Short(q, burn_x,LeakFountainHeight,AverageSpeed, ModifiedBurnLowerLevel, AtmosphereStability);
				burn_x = 1000.0;
				double Burn_Distance_long = Calc_Burn_Distance_Long(q,burn_x,LeakFountainHeight,AverageSpeed,ModifiedBurnLowerLevel, AtmosphereStability);
				// Same two-stage 1000 m and 10000 m scheme as the toxic search, against the scaled
				// limit.
				if (Burn_Distance_long == 1000.00) {
					burn_x = 10000.0;
					Burn_Distance_long = Calc_Burn_Distance_Long(q, burn_x,LeakFountainHeight,AverageSpeed,ModifiedBurnLowerLevel, AtmosphereStability);
				}

				if (Burn_Distance_long == 10000.00) {
					BurnDistance =  0;
					BurnInterval    = 0;
				} else {
					BurnDistance   = Burn_Distance_long;
					BurnInterval   = Burn_Distance_long / 100.0d;
					double BurnInterval_temp = (Burn_Distance_long - Burn_Distance_short) / 100.0;
					BStart = 1;
					System.out.println("Burn_Distance_long: "+Burn_Distance_long+"  Burn_Distance_short: "+Burn_Distance_short);
					BValue[0]=0;
					for (int i = 1; i <= 99; i++) {
						double pstep = i * BurnInterval_temp;
						pstep += Burn_Distance_short;
						double y = Calc_Burn_Distance_Y(q,pstep,LeakFountainHeight,AverageSpeed,ModifiedBurnLowerLevel,AtmosphereStability);
						// The flammable widths are reduced by 2.51 intervals, where the toxic
						// widths use 2.00.
						y = y - (2.51 * BurnInterval);
						BValue[i] = y;
					}

				}

			}
			//仅有毒物质时不计算燃烧区域
			if (MatterProperty == 1) {
				BurnDistance = 0;
				BurnInterval = 0;

			}

		}

		

	}
	/**
	 * Lateral spread for stability classes 1..6, and 0 for any other value, which makes every
	 * concentration in the searches NaN. For class 4 at x = 1000: 80 × 1.1^-0.5 ≈ 76.3.
	 */
	public double Calc_AtmosphereStability_QY(double AtmosphereStability ,double x){
		double qy = 0;
		double temp2 = pow((1 + (0.0001 * x)), -0.5);
		if (AtmosphereStability == 1.0) qy = 0.22 * x * temp2;
		else if (AtmosphereStability == 2.0) qy = 0.16 * x * temp2;
		else if (AtmosphereStability == 3.0) qy = 0.11 * x * temp2;
		else if (AtmosphereStability == 4.0) qy = 0.08 * x * temp2;
		else if (AtmosphereStability == 5.0) qy = 0.06 * x * temp2;
		else if (AtmosphereStability == 6.0) qy = 0.04 * x * temp2;
		return qy;
	}
	/**
	 * Vertical spread: classes 1 and 2 grow linearly, 3 and 4 damp by ^-0.5 and 5 and 6 by ^-1.
	 * For class 4 at x = 1000: 60 × 2.5^-0.5 ≈ 37.9.
	 */
	public double Calc_AtmosphereStability_QZ(double AtmosphereStability ,double x){
		double qz=0;
		double temp1=0;
		
		if  (AtmosphereStability==1.0) qz= 0.20 * x;
		else if  (AtmosphereStability==2.0)  qz=0.12*x;
		else if  (AtmosphereStability==3.0){
		temp1 = pow((1 + (0.0002 * x)), -0.5);
		qz=0.08 * x * temp1;
		}
		else if  (AtmosphereStability==4.0){
		temp1 = pow((1 + (0.0015 * x)), -0.5);
		qz= 0.06 * x * temp1;
		}
		else if  (AtmosphereStability==5.0) {
		temp1 = pow((1 + (0.0003 * x)), -1);
		  qz= 0.03 * x * temp1;
		}
		else if  (AtmosphereStability==6.0) {
		temp1 = pow((1 + (0.0003 * x)), -1);
		  qz= 0.016 * x * temp1;
		}
		return qz;
	}  
	
	 
	/**
	 * 计算下风向距离 x 处，浓度降到爆炸下限以下时的横向距离 y
	 *  q：泄漏速度  x：下风向距离
	    LeakFountainHeight：  泄露喷口高度
	    AverageSpeed：	 大气环境平均风速
	     ModifiedBurnLowerLevel：修正后的爆炸下限
	    AtmosphereStability： 大气稳定度
	 */

	
	public double Calc_Burn_Distance_Y(double q,double x,double LeakFountainHeight, double AverageSpeed, double ModifiedBurnLowerLevel,double AtmosphereStability ){	
		// Holds x fixed and widens y in 0.01 m steps until the concentration falls below the
		// limit, returning that first y. It returns 0 if the centreline is already below the
		// limit.
		double y = 0;
		double c=0;
		while(true){
			double qy=Calc_AtmosphereStability_QY(AtmosphereStability ,x);
			double qz=Calc_AtmosphereStability_QZ(AtmosphereStability , x);
			// temp1 is the centreline level, temp3 falls off with lateral offset y and temp4 falls
			// off with source height; temp4 is counted twice. All six search methods share this
			// expression.
			double temp1=q/(6.30*AverageSpeed*qy*qz);
			double temp3=exp(-(pow(y,2)/(2.00*pow(qy,2))));
			double temp4=exp(-(pow(LeakFountainHeight,2)/(2.00*pow(qz,2))));
			c=temp1*temp3*(temp4+temp4);
			// The second test also stops on NaN or 0, for example when the stability class gives
			// zero spreads, so the loop cannot run forever on such input.
			if(c<ModifiedBurnLowerLevel || !(c>0)) break;
			y=y+0.01;			
		}
		return y;
	}
	public double Calc_Poison_Distance_Y(double q,double x,double LeakFountainHeight, double AverageSpeed, double PoisonConcentration,
			double AtmosphereStability ){
		// Same lateral search as Calc_Burn_Distance_Y, compared against PoisonConcentration
		// instead of the scaled explosion limit.
		double y = 0;
		double c=0;
		while(true){
			double qy=Calc_AtmosphereStability_QY(AtmosphereStability ,x);
			double qz=Calc_AtmosphereStability_QZ(AtmosphereStability , x);
			double temp1=q/(6.30*AverageSpeed*qy*qz);
			double temp3=exp(-(pow(y,2)/(2.00*pow(qy,2))));
			double temp4=exp(-(pow(LeakFountainHeight,2)/(2.00*pow(qz,2))));
			c=temp1*temp3*(temp4+temp4);
			if(c<PoisonConcentration || !(c>0)) break;
			y=y+0.01;			
		}
		return y;
	}

	/**
	 * 计算最短爆炸距离，返回： XX米之内，引燃浓度的气体更可能被火花引燃
	 *  q：泄漏速度  x：起始下风向距离
	    LeakFountainHeight：  泄露喷口高度
	    AverageSpeed：	 大气环境平均风速
	     ModifiedBurnLowerLevel：修正后的爆炸下限
	    AtmosphereStability： 大气稳定度
	 */

	public double Calc_Burn_Distance_Short(double q,double x,double LeakFountainHeight, double AverageSpeed, double ModifiedBurnLowerLevel,double AtmosphereStability ){
		// Walks outward from x in 1 m steps along the centreline, since y stays 0, and returns the
		// first x where the level is reached, capped at 10000.
		double y = 0;
		double c=0;
		while(true){
			double qy=Calc_AtmosphereStability_QY(AtmosphereStability ,x);
			double qz=Calc_AtmosphereStability_QZ(AtmosphereStability , x);
			double temp1=q/(6.30*AverageSpeed*qy*qz);
			double temp3=exp(-(pow(y,2)/(2.00*pow(qy,2))));
			double temp4=exp(-(pow(LeakFountainHeight,2)/(2.00*pow(qz,2))));
			c=temp1*temp3*(temp4+temp4);
			if(c>=ModifiedBurnLowerLevel || !(x<10000.0)) break;
			x=x+1;			
		} 
		
		return x;
	}
	
	/**
	 * 计算最长爆炸距离，返回： XX米之内，引燃浓度的气体更可能被火花引燃
	 *  q：泄漏速度  x：起始下风向距离
	    LeakFountainHeight：  泄露喷口高度
	    AverageSpeed：	 大气环境平均风速
	     ModifiedBurnLowerLevel：修正后的爆炸下限
	    AtmosphereStability： 大气稳定度
	 */
	
	public double Calc_Burn_Distance_Long(double q,double x,double LeakFountainHeight, double AverageSpeed, double ModifiedBurnLowerLevel,double AtmosphereStability ){
		// Walks inward from x in 1 m steps and returns the first x where the level is reached. It
		// returns x unchanged if the level is already met there, and 0 if it is never met.
		double y = 0;
		double c=0;
		while(true){
			double qy=Calc_AtmosphereStability_QY(AtmosphereStability ,x);
			double qz=Calc_AtmosphereStability_QZ(AtmosphereStability , x);
			double temp1=q/(6.30*AverageSpeed*qy*qz);
			double temp3=exp(-(pow(y,2)/(2.00*pow(qy,2))));
			double temp4=exp(-(pow(LeakFountainHeight,2)/(2.00*pow(qz,2))));
			c=temp1*temp3*(temp4+temp4);
			if(c>=ModifiedBurnLowerLevel || !(x>0)) break;
			x=x-1;			
		} 		
		return x ;
		
	}

	/**
	 *   计算最短中毒距离，从 x 起向外逐米查找达到中毒浓度的位置
	 */
	public double Calc_Poison_Distance_Short(double q,double x,double LeakFountainHeight, double AverageSpeed, double PoisonConcentration,double AtmosphereStability ){
		// Outward counterpart for the toxic threshold, with the same 10000 cap.
		double y = 0;
		double c=0;
		while(true){
			double qy=Calc_AtmosphereStability_QY(AtmosphereStability ,x);
			double qz=Calc_AtmosphereStability_QZ(AtmosphereStability , x);
			double temp1=q/(6.30*AverageSpeed*qy*qz);
			double temp3=exp(-(pow(y,2)/(2.00*pow(qy,2))));
			double temp4=exp(-(pow(LeakFountainHeight,2)/(2.00*pow(qz,2))));
			c=temp1*temp3*(temp4+temp4);
			if(c>=PoisonConcentration || !(x<10000.0)) break;
			x=x+1;			
		} 
		
		return x;
	}
	
		
	/**
	 * 计算最大中毒距离，从 x 起向内逐米查找达到中毒浓度的位置
	 */
	
	public double Calc_Poison_Distance_Long(double q,double x,double LeakFountainHeight, double AverageSpeed, double PoisonConcentration,double AtmosphereStability ){
		 
		// Inward counterpart for the toxic threshold. Callers read a return equal to the start as
		// "still above the threshold at this range".
		double y = 0;
		double c=0;
		while(true){
			double qy=Calc_AtmosphereStability_QY(AtmosphereStability ,x);
			double qz=Calc_AtmosphereStability_QZ(AtmosphereStability , x);
			double temp1=q/(6.30*AverageSpeed*qy*qz);
			double temp3=exp(-(pow(y,2)/(2.00*pow(qy,2))));
			double temp4=exp(-(pow(LeakFountainHeight,2)/(2.00*pow(qz,2))));
			c=temp1*temp3*(temp4+temp4);
			if(c>=PoisonConcentration || !(x>0)) break;
			x=x-1;			
		} 
		 
		return x ;
		
	}
	private double log(double value) {
		return Math.log(value);
	}
	private double exp(double value) {
		return Math.exp(value);
	}
	private double pow(double value1,double value2) {
		return Math.pow(value1, value2);
	}
	private double SQRT(double value) {
		return Math.sqrt(value);
	}
	
	/**
	 * Gas rate = 0.45 × pressure × area × sqrt(temp3 × temp4). For exponent 1.4 the power is 6 and
	 * (2/2.4)^6 ≈ 0.335. An exponent of 1 makes the power infinite and Math.pow(1, ∞) NaN, so the
	 * run zeroes its outputs.
	 */
	public double Calc_GAS_Q(double GapArea, double DepositePressure,double AtmopherePressure, double MolecularWeight,
			double MediumTemperature,double GasAbsolutelyExponent){
		double temp1 = 0.45 * DepositePressure * GapArea;
		double temp2 = (MolecularWeight / 1000.0d) * GasAbsolutelyExponent;
		double temp3 =  temp2 / (8.314d*MediumTemperature);
		double temp = (GasAbsolutelyExponent + 1) / (GasAbsolutelyExponent - 1);
		double temp4 = pow((2/(GasAbsolutelyExponent+1)),temp);
		double Q = SQRT(temp3*temp4) * temp1;
		
	 return Q;
	}

	public double Calc_Liquid_Q( double GapArea, double DepositePressure,double AtmopherePressure, double LiquidDensity,
			                     double LeakFountainHeight ,  int GapShape){
		
		// Any GapShape outside 1..3 keeps the 0.55 coefficient.
		double Cd=0.55;
		if (GapShape == 1) Cd = 0.55;
		if (GapShape == 2) Cd = 0.65;
		if (GapShape == 3) Cd = 0.60;
		System.out.println("LiquidDensity: "+LiquidDensity);
		double temp1 = Cd * GapArea * LiquidDensity;
		// If the pressure difference plus the height term is negative, SQRT returns NaN; a zero
		// LiquidDensity also divides by zero here.
		double temp2 = (2 * ( DepositePressure - AtmopherePressure)) / (LiquidDensity);
		double temp3 = 19.6 * LeakFountainHeight;
		System.out.println(temp1+"------"+temp2+"------"+temp3);
		double Q = temp1 * SQRT(temp2 + temp3);
		return Q ;
		
	}
	public double Calc_Both_Q( double LiquidDensity, double GasDensity, double GapArea, 
            double DepositePressure){
		// The critical pressure is taken as 55% of the vessel pressure, so the driving term is
		// always 0.45 × DepositePressure.
		double pc = 0.55 * DepositePressure;
		// Mixture density weighted 10% gas and 90% liquid by volume fraction. For gas 10 and
		// liquid 1000: 1 / (0.01 + 0.0009) ≈ 91.7.
		double p1 = 1 / ((0.1 / GasDensity) + (0.9 / LiquidDensity));
		double temp1 = 2 * p1 * ( DepositePressure - pc);
  double Q = 0.80 * GapArea * SQRT(temp1);
		
  return Q ;
		
  }
	

	public double getAcrossBurnDistance() {
		return AcrossBurnDistance;
	}
	public double getAcrossPoisonDistance() {
		return AcrossPoisonDistance;
	}
	public double getBStart() {
		return BStart;
	}
	public double getBurnArea() {
		return BurnArea;
	}
	public double getBurnDistance() {
		return BurnDistance;
	}
	public double getBurnInterval() {
		return BurnInterval;
	}
	/**
	 * Returns the internal array itself, so the caller sees later runs overwrite it and can change
	 * its contents.
	 */
	public double[] getBValue() {
		return BValue;
	}
	
	
	public double getGasifySpeed() {
		return GasifySpeed;
	}
	public double getLeakSpeed() {
		return LeakSpeed;
	}
	public double getLiquefySpeed() {
		return LiquefySpeed;
	}
	public double getPoisonArea() {
		return PoisonArea;
	}
	public double getPoisonDistance() {
		return PoisonDistance;
	}
	public double getPoisonInterval() {
		return PoisonInterval;
	}
	public double getPStart() {
		return PStart;
	}
	/**
	 * Same as getBValue: the live array, not a copy.
	 */
	public double[] getPValue() {
		return PValue;
	}
	public double getSoundVelocity() {
		return SoundVelocity;
	}
	
	
   
}
