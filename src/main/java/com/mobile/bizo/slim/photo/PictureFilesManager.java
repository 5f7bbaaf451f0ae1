package com.mobile.bizo.slim.photo;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * User pictures live in the "SlimPhoto" folder on shared external storage. Thumbnails live in the
 * app-specific external files directory.
 */
public class PictureFilesManager {
  private static final String MAIN_DIRECTORY = "SlimPhoto";
  private static final String NAKED_PICTURES_DIRECTORY = "niedressed";
  private static final String DRESSED_PICTURES_DIRECTORY = "dressed";
  private static final String THUMBS_DIRECTORY = "thumbs";

  /**
   * Returns null when external storage is not mounted or the folder cannot be created. The result
   * of mkdirs is ignored; exists() is checked again instead.
   */
  private static File getAppDirectory(Context context) {
    File directory = null;
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // We can read and write the media
      directory = new File(Environment.getExternalStorageDirectory(), MAIN_DIRECTORY);
      if (!directory.exists()) { // Create folder if it doesn't exist
        directory.mkdirs();
      }
      if (!directory.exists()) { // Folder still doesn't exist, something went wrong
        directory = null;
      }
    }
    return directory;
  }

  private static File getDirectoryInAppDir(Context context, String directoryName) {
    File directory = null;
    File appDirectory = PictureFilesManager.getAppDirectory(context);
    if (appDirectory != null) {
      directory = new File(appDirectory, directoryName);
      if (!directory.exists()) { // Create folder if it doesn't exist
        directory.mkdirs();
      }
      if (!directory.exists()) { // Folder still doesn't exist, something went wrong
        directory = null;
      }
    }
    return directory;
  }

  /**
   * Returns directory where user dressed pictures are supposed to be stored.
   * Creates the app directory and directory {@value #DRESSED_PICTURES_DIRECTORY} if they don't exist.
   * 
   * @param context
   * @return File pointing to directory or null if it doesn't exist
   */
  public static File getDressedPicturesDirectory(Context context) {
    return getDirectoryInAppDir(context, DRESSED_PICTURES_DIRECTORY);
  }

  /**
   * Returns directory where user naked pictures are supposed to be stored.
   * Creates the app directory and directory {@value #NAKED_PICTURES_DIRECTORY} if they don't exist.
   * 
   * @param context
   * @return File pointing to directory or null if it doesn't exist
   */
  public static File getNakedPicturesDirectory(Context context) {
    return getDirectoryInAppDir(context, NAKED_PICTURES_DIRECTORY);
  }

  /**
   * Returns directory where thumbnails are supposed to be stored.
   * Creates directory {@value #THUMBS_DIRECTORY} in the app's external files directory if it doesn't exist.
   * 
   * @param context
   * @return File pointing to directory or null if it doesn't exist
   */
  public static File getThumbsDirectory(Context context) {
    // getExternalFilesDir can return null when storage is unavailable, and then this returns null
    // too.
    File directory = null;
    File externalDirectory = context.getExternalFilesDir(null);
    if (externalDirectory != null) {
      directory = new File(externalDirectory, THUMBS_DIRECTORY);
      if (!directory.exists()) { // Create folder if it doesn't exist
        directory.mkdirs();
      }
      if (!directory.exists()) { // Folder still doesn't exist, something went wrong
        directory = null;
      }
    }
    return directory;
  }

  /**
   * Pairs files by exact name. A dressed file becomes a UserPicturePair only if a thumbnail with
   * the same name exists; the naked file may be null. The list is empty if any directory is
   * unavailable or can't be listed.
   */
  public static List<Thumbnail> getUserModels(Context context) {
    List<Thumbnail> userModels = new ArrayList<Thumbnail>();
    File dressedDirectory = PictureFilesManager.getDressedPicturesDirectory(context);
    File nakedDirectory = PictureFilesManager.getNakedPicturesDirectory(context);
    File thumbsDirectory = PictureFilesManager.getThumbsDirectory(context);

    // isDirectory also rejects a plain file that has the folder's name, which exists() alone
    // accepts.
    if (dressedDirectory != null && dressedDirectory.isDirectory() && nakedDirectory != null && nakedDirectory.isDirectory() && thumbsDirectory != null && thumbsDirectory.isDirectory()) {
      File[] dressedPicturesFiles = dressedDirectory.listFiles();
      File[] nakedFiles = nakedDirectory.listFiles();
      File[] thumbFiles = thumbsDirectory.listFiles();
      if (dressedPicturesFiles == null || nakedFiles == null || thumbFiles == null) { // A folder can't be read
        return userModels;
      }
      List<File> nakedPicturesFiles = Arrays.asList(nakedFiles);
      List<File> thumbsFiles = Arrays.asList(thumbFiles);

      for (File dressedPicture : dressedPicturesFiles) {
        File nakedPicture = null;
        // Linear search per dressed file, so the cost grows with dressed count times naked count.
        for (File nakedFile : nakedPicturesFiles) { // Find pic with the same name
          if (dressedPicture.getName().equals(nakedFile.getName())) {
            nakedPicture = nakedFile;
            break;
          }
        }

        for (File thumbFile : thumbsFiles) { // Find thumb pic with the same name
          if (dressedPicture.getName().equals(thumbFile.getName())) {
            UserPicturePair picture = new UserPicturePair(dressedPicture, nakedPicture, thumbFile);
            userModels.add(picture);
            break;
          }
        }
      }
    }
    return userModels;
  }
}
