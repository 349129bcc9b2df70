/*
 * Holds three int level constants in a class that cannot be instantiated.
 */
package app.table;

class Levels {

   static final int MIN_LEVEL = '\u0051';
   static final int MID_LEVEL = '.';
   static final int MAX_LEVEL = '|';


   private Levels() {}
}
