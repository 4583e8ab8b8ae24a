/*
 * An interface with no methods, so implementing it requires nothing.
 */
package de.ixrolix.botanik.renbebex.model;

public interface ImageUploadModel {
}
