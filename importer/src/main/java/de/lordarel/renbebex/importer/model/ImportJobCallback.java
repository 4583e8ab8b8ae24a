/*
 * Single-method callback interface that receives an ImportJob to act upon.
 */
package de.lordarel.renbebex.importer.model;

public interface ImportJobCallback {
	
	void handle(ImportJob importJob);
}
