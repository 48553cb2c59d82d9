/*
 * Carries one grade move, the grade before and after, with 0 meaning no grade.
 */
package evbeza

class GradeChange(val prevGrade: Int, val currentGrade: Int)
