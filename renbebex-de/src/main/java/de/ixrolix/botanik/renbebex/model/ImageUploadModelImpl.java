package de.ixrolix.botanik.renbebex.model;

/** The image upload model; the back end calls none of its members yet. */
public class ImageUploadModelImpl implements ImageUploadModel {
}
