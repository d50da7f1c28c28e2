/*
 * Plain record whose natural order sorts by priority alone; other fields never affect comparison.
 */
package com.melneria.obj;

public class Ration implements Comparable<Ration>
	{
	public String nid = "";
	public int type = 0;
	public String name = "";
	public double weight = 0.0;
	public String key = "";
	public String key2 = "";
	public int priority = 0;

	@Override
	public int compareTo(Ration ration)
		{
		int otherPriority = ration.priority;
		// Compares explicitly rather than subtracting, so extreme priority values cannot overflow.
		return this.priority < otherPriority ? -1 : this.priority > otherPriority ? 1 : 0;
		}
	}
