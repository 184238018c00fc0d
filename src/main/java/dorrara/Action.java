/*
 * Single-method command object; each implementation does its work in execute.
 */
package dorrara;

public interface Action
{
	void execute();
}
