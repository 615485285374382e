/*
 * Static logging front end. Each call checks the static logLevel and, for the two file-backed
 * levels, forwards the tag and message to one shared LogFileManager. debug and warn are also gated
 * by debugEnabled, while info and error are written regardless of it.
 */
package unnamed;

public final class SdkLogger {
  
  public static enum LogLevel {
    KLogConsoleOnly, // 只开启控制台Log输出
    KLogFileOnly, // 只开启文件Log输出
    KLogConsoleFile; // 开启控制台和文件Log输出
    
  }
  
  /**
   * Public and mutable; it is false by default, which suppresses all debug and warn output.
   */
  public static boolean debugEnabled = false;
  
  /**
   * Defaults to KLogConsoleFile, which is one of the two levels that reach the writer.
   */
  private static SdkLogger.LogLevel logLevel = SdkLogger.LogLevel.KLogConsoleFile;
  private static LogFileManager writer = new LogFileManager();
  
  public static void init() {
    
  }

  public static void debug(String tag, String msg) {
    if(debugEnabled) {
      switch(logLevel) {
        case KLogFileOnly:
          writer.debug(tag, msg);
          break;
        case KLogConsoleFile:
          writer.debug(tag, msg);
          break;
      }
      
    }
  }
  
  public static void info(String tag, String msg) {
    switch(logLevel) {
      case KLogFileOnly:
        writer.info(tag, msg);
        break;
      case KLogConsoleFile:
        writer.info(tag, msg);
        break;
    }
  }
  
  public static void warn(String tag, String msg) {
    if(debugEnabled) {
      switch(logLevel) {
        case KLogFileOnly:
          writer.warn(tag, msg);
          break;
        case KLogConsoleFile:
          writer.warn(tag, msg);
          break;
      }
    }
  }
  
  public static void error(String tag, String msg) {
    switch(logLevel) {
      case KLogFileOnly:
        writer.error(tag, msg);
        break;
      case KLogConsoleFile:
        writer.error(tag, msg);
        break;
      default:
    }
  }
}
