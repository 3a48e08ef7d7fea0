/*
 * Empty request type with no fields or behaviour of its own.
 */
package cn.ixnenia.Redesign.Function.UserPerson.Model.NewBitTask.Request;

public class RequestTask {
}
