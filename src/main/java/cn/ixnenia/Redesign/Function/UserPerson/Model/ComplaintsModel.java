/*
 * Adds nothing to RepairModel, so it carries the same five text fields under a distinct type.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model;

public class ComplaintsModel extends RepairModel {
}
