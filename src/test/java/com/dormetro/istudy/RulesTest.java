/*
 * Plain JUnit tests pin down the app's grade arithmetic, its grade-letter and colour bands, its
 * date reformatting and its portal URLs. Each test builds model objects or calls Utils directly
 * and checks exact results. The default locale is forced to US around every test, so month names
 * and AM/PM come out in English on any machine and after any earlier test.
 */
package com.dormetro.istudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.dormetro.istudy.model.graderesponse.GradeDetails;
import com.dormetro.istudy.model.graderesponse.GradeSubjects;
import com.dormetro.istudy.utils.Constants;
import com.dormetro.istudy.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;
import java.util.Locale;

/** The rules the grade and date screens rest on. */
public class RulesTest {

    /**
     * Both annotations are used on purpose. Before each test, the reset makes the English
     * expectations hold; after it, the Arabic locale set in datesAreReformattedForDisplay can't
     * leak into later tests.
     */
    @Before
    @After
    public void englishDates() {
        Locale.setDefault(Locale.US);
    }

    /**
     * Builds an exam from pairs of obtained and total marks, so it needs an even count of numbers:
     * exam(455, 500, 0, 100) gives two subjects, 455/500 and 0/100.
     */
    private GradeDetails exam(int... obtainedAndTotal) {
        GradeDetails exam = new GradeDetails();
        for (int i = 0; i < obtainedAndTotal.length; i += 2) {
            GradeSubjects subject = new GradeSubjects();
            subject.setObtained_marks(obtainedAndTotal[i]);
            subject.setTotal_marks(obtainedAndTotal[i + 1]);
            exam.gradeSubjectsList.add(subject);
        }
        // The result is discarded, so the call is made for what it does to the exam. With a zero
        // total, as in exam(0, 0), the test below expects an ArithmeticException to come out of
        // this helper.
        exam.getGradeSubjectsList();
        return exam;
    }

    @Test
    public void gradeTotalsAndPercentageTruncateToAWholeNumber() {
        // The marks add up to 455 + 0 obtained of 500 + 100 total. 455 * 100 / 600 is 75.83, which
        // is kept as 75.0 and falls in the 70 to 79 band, B+.
        GradeDetails exam = exam(455, 500, 0, 100);
        assertEquals(600, exam.getTotalMarks());
        assertEquals(455, exam.getObtainedMarks());
        assertEquals(75.0, exam.getPercentage(), 0);
        assertEquals("B+", exam.getGrades());
        // With no subjects the totals stay 0, and the grade is an empty string rather than any
        // band.
        GradeDetails empty = exam();
        assertEquals(0, empty.getTotalMarks());
        assertEquals("", empty.getGrades());
        assertThrows(ArithmeticException.class, () -> exam(0, 0));
    }

    @Test
    public void gradeBandsIncludeTheirLowerBound() {
        // Each band's lower bound is paired with the value just below it. 100 alone is A++, and
        // values outside 0 to 100, such as 101, fall to F.
        double[] percentages = {100, 99, 90, 89, 80, 79, 70, 69, 60, 59, 50, 49, 40, 39, 30, 29, 0, 101};
        String[] grades = {"A++", "A+", "A+", "A", "A", "B+", "B+", "B", "B", "C+", "C+", "C", "C", "D", "D", "F", "F", "F"};
        GradeDetails exam = new GradeDetails();
        for (int i = 0; i < percentages.length; i++) {
            // The percentage is set straight on the field, skipping the totals, so every band edge
            // can be reached exactly.
            exam.percentage = percentages[i];
            assertEquals("at " + percentages[i], grades[i], exam.getFinaleGrades());
        }
    }

    @Test
    public void subjectColourBandsFollowTheObtainedMarks() {
        // The total is fixed at 100, so the obtained marks equal the percentage. The bands are 90
        // and up, 80 to 89, 60 to 79, 45 to 59, 35 to 44 and below 35, and 101 lands in the lowest
        // band.
        int[] marks = {100, 90, 89, 80, 79, 60, 59, 45, 44, 35, 34, 101};
        int[] colours = {R.drawable.round_grade_a, R.drawable.round_grade_a, R.drawable.round_grade_b, R.drawable.round_grade_b,
                R.drawable.round_grade_c, R.drawable.round_grade_c, R.drawable.round_grade_d, R.drawable.round_grade_d,
                R.drawable.round_grade_e, R.drawable.round_grade_e, R.drawable.round_grade_f, R.drawable.round_grade_f};
        GradeSubjects subject = new GradeSubjects();
        subject.setTotal_marks(100);
        for (int i = 0; i < marks.length; i++) {
            subject.setObtained_marks(marks[i]);
            assertEquals("at " + marks[i], colours[i], subject.getColor());
        }
    }

    @Test
    public void datesAreReformattedForDisplay() {
        // Each helper reads a different input pattern: a date-time with seconds, a bare date, or
        // day-first with minutes only. The last helper writes a full timestamp, adding :00
        // seconds.
        assertEquals("20 Nov 2026", Utils.setDateFormat("2026-11-20 09:00:00"));
        assertEquals("01 Dec 2026", Utils.setDateFormat1("2026-12-01"));
        assertEquals("2026-11-20 09:05:00", Utils.setDateFormatConductOn("20-11-2026 09:05"));
        Calendar afternoon = Calendar.getInstance();
        afternoon.set(2026, Calendar.DECEMBER, 17, 14, 5);
        assertEquals("02:05 PM", Utils.getDate(afternoon.getTimeInMillis(), "hh:mm a"));
        // Text that doesn't match the pattern makes setDateFormat throw NullPointerException
        // instead of returning anything.
        assertThrows(NullPointerException.class, () -> Utils.setDateFormat("17/12/2026"));
        // Under Arabic the conduct-on date still comes out in ASCII digits, so its output doesn't
        // follow the default locale's numbering.
        Locale.setDefault(new Locale("ar"));
        assertEquals("2026-11-20 09:05:00", Utils.setDateFormatConductOn("20-11-2026 09:05"));
    }

    @Test
    public void portalIsReachedOverHttps() {
        assertTrue(Constants.BASE_URL.startsWith("https://"));
        assertTrue(Constants.DOMAIN_URL.startsWith("https://"));
    }
}
